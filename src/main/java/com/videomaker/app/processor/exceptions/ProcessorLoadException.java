package com.videomaker.app.processor.exceptions;

/**
 * Thrown when a check of the ffmpeg program is asked for while one is still running.
 */
public class ProcessorLoadException extends Exception {
    public ProcessorLoadException(String message) {
        super(message);
    }
}
