/*
 * Builds transform errors only through the static create factories, because every constructor is
 * private. Each factory turns its varargs into a list with toList and passes a message class,
 * message key, that list and an optional cause to BaseRuntimeException.
 */
package com.callavel.system.transform;

import com.callavel.exception.BaseRuntimeException;
import com.callavel.message.TransformMessages;

import java.util.List;

public class TransformException extends BaseRuntimeException {
	/**
	 * This is the message class used by the overloads that take no Class argument.
	 */
	private static final Class<?> messageClass = TransformMessages.class;
	private TransformException(String messageEnum, List<Object> args) {
		super(messageClass, messageEnum, args);
	}

	private TransformException(String messageEnum, List<Object> args, Throwable cause) {
		super(messageClass, messageEnum, args, cause);
	}

	/**
	 * The messageClass parameter hides the static field, so the class supplied by the caller is
	 * the one passed up.
	 */
	private TransformException(Class<?> messageClass, String messageEnum, List<Object> args) {
		super(messageClass, messageEnum, args);
	}

	private TransformException(Class<?> messageClass, String messageEnum, List<Object> args, Throwable cause) {
		super(messageClass, messageEnum, args, cause);
	}

	public static TransformException create(String messageOid, Object... args) {
		return new TransformException(messageOid, toList(args));
	}

	/**
	 * The cause must be the first argument. A call like create("key", cause) matches the first
	 * overload instead, and cause ends up only as a message argument.
	 */
	public static TransformException create(
			Throwable cause,
			String messageOid, Object... args) {
		return new TransformException(messageOid, toList(args), cause);
	}

	public static TransformException create(Class<?> messageClass, String messageOid,
			Object... args) {
		return new TransformException(messageClass, messageOid, toList(args));
	}

	public static TransformException create(
			Throwable cause,
			Class<?> messageClass, String messageOid, Object... args) {
		return new TransformException(messageClass, messageOid, toList(args), cause);
	}

}
