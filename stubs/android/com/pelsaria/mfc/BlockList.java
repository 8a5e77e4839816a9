// Stands in for the FeliCa chip library: the list of blocks of one read.
package com.pelsaria.mfc;

import java.util.ArrayList;

public class BlockList extends ArrayList<Block> {
}
