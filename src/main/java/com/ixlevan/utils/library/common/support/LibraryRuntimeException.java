/*
 * Unchecked exception that carries only a message and is visible only inside its package.
 */
package com.ixlevan.utils.library.common.support;

/**
 * 运行时异常
 */
final class LibraryRuntimeException extends RuntimeException {

    public LibraryRuntimeException(String message) {
        super(message);
    }
    
}
