package com.callavel.message;

import java.util.ListResourceBundle;

/**
 * 转换相关的消息文本，{0}、{1}等为调用者传入的参数。
 */
public class TransformMessages extends ListResourceBundle {

	/**
	 * getBundle with this class's name loads this class, so these keys are what
	 * MessageUtils.getMessage resolves.
	 */
	private static final Object[][] CONTENTS = {
		{ "CALLAVEL070000", "值“{0}”无法转换为类型{1}" },
		{ "CALLAVEL070001", "不支持转换为字符串的类型：{0}" },
		{ "CALLAVEL070002", "未知的数据类型：{0}" },
		{ "CALLAVEL070003", "map的子节点缺少key属性：{0}" },
		{ "CALLAVEL070004", "map的子节点只能包含一个值节点：{0}" },
		{ "CALLAVEL070005", "simple节点缺少类型属性：{0}" },
		{ "CALLAVEL070006", "未识别的节点且无类型，按字符串处理：{0}" },
		{ "CALLAVEL070007", "转换时下标越界：{0}，XML：{1}" }
	};

	@Override
	protected Object[][] getContents() {
		return CONTENTS;
	}
}
