/*
 * Stand-in for the server the AI models download from (com.huawei.hwmbiz, not served): serves the
 * virtual-background model a piece at a time. The bytes are a placeholder: the engine stand-in runs no AI.
 */
package com.huawei.hwmbiz.dynamicmodel;

import java.nio.charset.StandardCharsets;

final class DynamicModelSource {
    /** The file name of the virtual-background model in its folder. */
    static final String VIRTUAL_BACKGROUND_MODEL = "virtual_background.model";
    static final int PIECE_SIZE = 8 * 1024;
    static final int MODEL_SIZE = 6 * PIECE_SIZE;
    private static final byte[] PLACEHOLDER =
            "placeholder model bytes: the engine stand-in runs no AI\n".getBytes(StandardCharsets.US_ASCII);

    private DynamicModelSource() {
    }

    /** The piece of the model that starts at offset: PIECE_SIZE bytes, fewer at its end. */
    static byte[] fetch(int offset) {
        byte[] piece = new byte[Math.max(0, Math.min(PIECE_SIZE, MODEL_SIZE - offset))];
        for (int i = 0; i < piece.length; i++) {
            piece[i] = PLACEHOLDER[(offset + i) % PLACEHOLDER.length];
        }
        return piece;
    }
}
