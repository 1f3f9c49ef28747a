package com.callavel.biz.client;

/**
 * An empty package-private class with no members or behaviour.
 */
class TranslateParameter$1 {
}
