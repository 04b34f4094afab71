/*
 * Checks Board's rules without the game screen: every shipped level cleared by its stored moves,
 * boxes vanishing and falling, undo, and the level XML format. Each board is built on the canvas
 * that Phone.start launches. The local move helper drives one move frame by frame through run
 * until the board is back in state 0, so every assertion sees a settled board.
 */
package unnamed;

import java.util.Vector;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class BoardTest {

    /** A level 1 board (6 by 7, its solution kept) whose boxes are replaced by these. */
    private static Board board(String boxes) throws Exception {
        Board board = new Board(Phone.start(), "test", 1);
        // The parsed root has no name, so the screen element is found as its first child of that
        // name; getChild counts its counter array down, so each lookup needs a fresh {1}.
        board.loadFromNode(new XmlParser().parse("<screen cols=\"6\" rows=\"7\"><box>" + boxes + "</box></screen>")
                .getChild("screen", new int[]{1}));
        return board;
    }

    private static void move(Board board, int col, int row, int toCol, int toRow) {
        board.addMove(board.getCell(col, row), toCol, toRow);
        // Runs frames until state returns to 0; the 1000-frame cap turns a board that never
        // settles into a failure instead of a hang.
        for (int frame = 0; board.state != 0; ++frame) {
            assertTrue("settles", frame < 1000);
            board.run();
        }
    }

    @Test
    public void everyShippedLevelIsClearedByItsOwnSolutionWithinItsLimit() throws Exception {
        // Levels 1 to 60 must each start with no match ready to clear and no box above an empty
        // cell, where row + 1 is the cell below.
        for (int level = 1; level <= 60; ++level) {
            Board board = new Board(Phone.start(), "test", level);
            assertEquals("starts settled", 0, board.findMatches().size());
            for (int col = 0; col < board.cols; ++col) {
                for (int row = 0; row < board.rows - 1; ++row) {
                    assertFalse("no box over a gap", board.getCell(col, row) != null && board.getCell(col, row + 1) == null);
                }
            }

            // The private solution list is read by reflection; before each step the tile to move
            // must still sit at its recorded from cell, and GameTest.step turns the direction into
            // a target one cell away.
            Vector moves = (Vector) Phone.get(board, "moves");
            assertTrue(moves.size() > 0);
            for (int i = 0; i < moves.size(); ++i) {
                Move m = (Move) moves.elementAt(i);
                assertSame("level " + level + " step " + i, m.tile, board.getCell(m.from.x, m.from.y));
                int[] step = GameTest.step(m);
                move(board, step[0], step[1], step[0] + step[2], step[1] + step[3]);
            }
            // Solved means no tiles left, after no more moves than the level allows.
            assertEquals("level " + level, 0, board.getTileCount());
            assertTrue(board.pendingMoves <= board.maxMoves);
        }
    }

    @Test
    public void threeInARowOrColumnVanish() throws Exception {
        // Each case moves one box sideways; the row case leaves a single box, of type 1, at 3,6,
        // and the column case leaves two boxes with the cell at 0,6 empty.
        Board row = board("0,0,6|0,1,6|1,2,6|0,3,6");
        move(row, 3, 6, 2, 6);
        assertEquals(1, row.getTileCount());
        assertEquals(1, row.getCell(3, 6).type);

        Board column = board("0,0,6|0,0,5|1,1,6|1,1,5|0,1,4");
        move(column, 1, 4, 0, 4);
        assertEquals(2, column.getTileCount());
        assertNull(column.getCell(0, 6));
    }

    @Test
    public void boxesFallIntoGapsAndOffClearedBoxes() throws Exception {
        // The gap case checks that the moved box does not stay at 1,5 but drops to 1,6; the
        // cleared case leaves two boxes, with a type 2 box now at 2,6.
        Board gap = board("1,0,6|0,0,5");
        move(gap, 0, 5, 1, 5);
        assertNull(gap.getCell(1, 5));
        assertEquals(0, gap.getCell(1, 6).type);

        Board cleared = board("0,0,6|0,1,6|1,2,6|2,2,5|0,3,6");
        move(cleared, 3, 6, 2, 6);
        assertEquals(2, cleared.getTileCount());
        assertEquals(2, cleared.getCell(2, 6).type);
    }

    @Test
    public void undoStepsBackToTheStart() throws Exception {
        // Two moves are taken back one at a time: pendingMoves goes to 1 and then 0, each undo
        // restores the cells of the last move, and undo returns false once nothing is left.
        Board board = board("1,0,6|0,0,5|2,1,6|2,2,6");
        Cell first = board.getCell(0, 5);
        move(board, 0, 5, 1, 5);
        move(board, 2, 6, 3, 6);

        assertTrue(board.undo());
        assertEquals(1, board.pendingMoves);
        assertEquals(2, board.getCell(2, 6).type);
        assertNull(board.getCell(3, 6));
        assertTrue(board.undo());
        assertEquals(0, board.pendingMoves);
        assertEquals(first.type, board.getCell(0, 5).type);
        assertNull(board.getCell(1, 5));
        assertFalse(board.undo());
    }

    @Test
    public void parserReadsTheLevelFormat() {
        // The prolog is skipped, double and single quotes both delimit attributes, the box text
        // becomes the box's one unnamed child, and the self-closing moving element gets no
        // children.
        XmlNode root = new XmlParser().parse("<?xml version=\"1.0\"?>\n<screen cols=\"6\" rows='7'>\n"
                + " <box>0,1,2|3,4,5</box>\n <moving/>\n <box>x</box>\n</screen>\n");
        XmlNode screen = root.getChild("screen", new int[]{1});
        assertEquals("6", screen.attributes.get("cols"));
        assertEquals("7", screen.attributes.get("rows"));
        assertEquals("0,1,2|3,4,5", ((XmlNode) screen.getChild("box", new int[]{1}).contents.get(0)).value);
        assertEquals(0, screen.getChild("moving", new int[]{1}).contents.size());
        // findNode searches below the root depth first, so the second box it meets is the screen's
        // second box; asking the screen for a third box gives null.
        assertSame(screen.getChild("box", new int[]{2}), root.findNode("box", new int[]{2}));
        assertNull(screen.getChild("box", new int[]{3}));
    }
}
