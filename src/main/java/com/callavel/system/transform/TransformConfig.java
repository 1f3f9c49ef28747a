package com.callavel.system.transform;

/**
 * 对象转换为XML时的配置，交给Table2Row。
 */
public class TransformConfig {
}
