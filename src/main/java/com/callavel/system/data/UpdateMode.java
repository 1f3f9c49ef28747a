package com.callavel.system.data;

/**
 * 定义update时的筛选条件，两种不同的方式
 */
public enum UpdateMode {

	 /**
     * 表结构有一个版本号字段，在提交的时候，只将版本号字段作为筛选条件
     */
    WHERE_VERSION,

    /**
     * 在提交的时候，都是用原始值和当前值进行全字段的比较
     */
    WHERE_ALL
	
}
