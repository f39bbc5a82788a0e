package com.videomaker.app.processor.exceptions;

/**
 * Thrown when a command is given while another one is still running.
 */
public class ProcessorRunException extends Exception {
    public ProcessorRunException(String message) {
        super(message);
    }
}
