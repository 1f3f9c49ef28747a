package com.callavel.exception;

import com.callavel.common.MessageUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 消息文本取自消息类的运行期异常。
 */
public class BaseRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public BaseRuntimeException(Class<?> messageClass, String messageEnum, List<Object> args) {
		// args must not be null; its elements fill the {0}, {1} placeholders in order.
		super(MessageUtils.getMessage(messageClass, messageEnum, args.toArray()));
	}

	public BaseRuntimeException(Class<?> messageClass, String messageEnum, List<Object> args, Throwable cause) {
		super(MessageUtils.getMessage(messageClass, messageEnum, args.toArray()), cause);
	}

	protected static List<Object> toList(Object... args) {
		// Arrays.asList gives a fixed-size list backed by args.
		return Arrays.asList(args);
	}
}
