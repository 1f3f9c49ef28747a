package com.callavel.common;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * 消息文本工具。
 */
public class MessageUtils {

	/**
	 * 从messageClass的消息资源中取key对应的文本，并以args填充其中的{0}、{1}等参数。
	 */
	public static String getMessage(Class<?> messageClass, String key, Object[] args) {
		// getBundle and getString throw MissingResourceException when the bundle or the key is
		// absent.
		String pattern = ResourceBundle.getBundle(messageClass.getName()).getString(key);
		return MessageFormat.format(pattern, args);
	}
}
