/*
 * Supplies a screen with the Block instances it loads and renders.
 */
package com.zensavo.cookeat.uiblock.block;

import java.util.List;

/**
 * Gives the blocks of a screen, in the order they are shown.
 */
public interface BlockProvider {

    List<Block> getBlocks();
}
