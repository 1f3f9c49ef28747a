package com.callavel.biz.client;

/**
 * 业务动作执行中的运行期异常。
 */
public class ActionException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ActionException(String message) {
		super(message);
	}

	/**
	 * Keeps the cause, so failures rewrapped by RowImpl still show the original exception.
	 */
	public ActionException(String message, Throwable cause) {
		super(message, cause);
	}
}
