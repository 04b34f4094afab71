/*
 * Holds one level's playing field on top of TileBoard. It reads the level's XML into the grid, a
 * move limit and a list of solution moves, and it records the player's moves so they can be
 * checked against that solution and undone. A move slides or swaps cells and queues animations,
 * then sets state to animate. run() steps a small state machine: play animations, let tiles fall
 * into gaps, clear matches through an 8-frame explosion (shake) phase, and fall again, until
 * nothing falls or matches and state returns to 0. paintBoard adds a blinking hint over the next
 * solution move and the explosion frames.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import start.movethebox.MoveTheBoxCanvas;

public class Board extends TileBoard
{
    private int tick = 0;//动画用
    protected int state = 0;// 0 - normal, 1 - animate;2 - shake
    protected int maxMoves;
    protected int pendingMoves;

    /**
     * Solution moves, where index i is compared with the player's i-th move.
     */
    private Vector moves;
    private Vector playerMoves;

    private Move hintMove;
    private Vector animations;
    private int shakeFrame = 0;
    private Vector matchedTiles = new Vector();
    private Image explodeImage;//爆炸效果图
    private static int STATE_ANIMATE = 1;//动画编号
    private static int STATE_SHAKE = 2;

    public static int maxLevels = 0;

    //---Constructor
    public Board(MoveTheBoxCanvas canvas, String screenName, int level)
    {
        super(canvas, screenName);
        animations = new Vector();
        this.level = level;
        moves = new Vector();
        playerMoves = new Vector();
        hintMove = null;
        loadLevel(this.level);
    }

    //---Function
    private boolean loadLevel(int level)
    {
        boolean loaded;
        try {
            explodeImage = Image.createImage("/explode.png");
            String xmlText = readLevelXml(level);
            XmlNode xml = new XmlParser().parse(xmlText);

            XmlNode screen = xml.getChild("screen", new int[]{1});
            // The move limit comes from the screen element's max attribute; a missing attribute
            // throws, and the method then returns false.
            maxMoves = Integer.parseInt(screen.attributes.get("max").toString());
            loaded = super.loadFromNode(screen);

            XmlNode movingsNode = screen.getChild("moving", new int[]{1});
            XmlNode movingNode = (XmlNode) movingsNode.contents.get(0);
            // Moves in the moving text are separated by '|' and have comma fields. Fields 1 and 2
            // are the source col and row and fields 4 and 5 the target, so "_,2,5,_,3,5" gives 2,5
            // to 3,5; fields 0 and 3 are not read.
            Vector commands = ListStore.splitString(movingNode.value, '|');
            for (int i = 0; i < commands.size(); ++i) {
                String s = (String) commands.elementAt(i);
                Vector c = ListStore.splitString(s, ',');

                int fx = Integer.parseInt((String) c.elementAt(1));
                int fy = Integer.parseInt((String) c.elementAt(2));
                int tx = Integer.parseInt((String) c.elementAt(4));
                int ty = Integer.parseInt((String) c.elementAt(5));

                // Only one tile can be moved, or we'll get move overlap
                if (tx - fx != 0) {
                    // For a horizontal move the source row is replaced by the target row, so the
                    // move stays on one row.
                    fy = ty;
                }

                // The move runs from the text's target back to its source, using the cell now at
                // the target, and is inserted at the front, so both direction and order end up
                // reversed from the text.
                Move m = new Move(tx, ty, fx, fy, getCell(tx, ty));
                moves.insertElementAt(m, 0);
            }
            return loaded;
        }
        catch (Exception ex) {

        }
        // Any read or parse failure ends here with false; the constructor does not use the result.
        return false;
    }

    private String readLevelXml(int level) {

        int result = -1;
        byte[] data = new byte[255];
        String path = null;
        // Levels below 10 are zero-padded: level 7 reads /round/07.xml and level 12 reads
        // /round/12.xml.
        if (level < 10) {
            path = "/round/0" + level + ".xml";
        }
        else {
            path = "/round/" + String.valueOf(level) + ".xml";
        }
        InputStream stream = getClass().getResourceAsStream(path);
        DataInputStream dis = new DataInputStream(stream);
        StringBuffer xml = new StringBuffer();
        try {
            // Reads 255-byte chunks until the end of the stream, decoding each chunk with the
            // platform default encoding. A missing resource makes the read throw, and the empty
            // text gathered so far is returned.
            while ((result = dis.read(data, 0, data.length)) != -1) {
                xml.append(new String(data, 0, result));
            }
        }
        catch (Exception ex) {

        }
        finally{
            try {
                dis.close();
            }
            catch (Exception ex1) {
            }
        }
        return xml.toString();
    }

    //匹配目标状态？
    protected final boolean movesMatch()
    {
        // An empty player list always matches.
        if (playerMoves.size() > moves.size()) {
            return false;//超出解法步数
        }

        // Each player move must touch a tile at the same place as the solution move of the same
        // index and run along the same axis; moving the opposite way still counts, e.g. west
        // against a solution east.
        for (int i = 0; i < playerMoves.size(); ++i) {
            Move m1 = (Move) playerMoves.elementAt(i);
            Move m2 = (Move) moves.elementAt(i);
            if (!m1.sameTileAndAxis(m2)) {
                return false;
            }
        }
        return true;
    }

    //恢复初始
    protected final void restoreInitial()
    {
        // The hint and player moves are cleared before the base restores the grid, and
        // pendingMoves is zeroed afterwards, so hasHistory and undo report nothing left to undo.
        hintMove = null;
        playerMoves.removeAllElements();
        super.restoreInitial();
        pendingMoves = 0;

        // After the grid is reset, each solution move is relinked to whatever cell now sits at its
        // start point, because sameTileAndAxis compares cell positions.
        for (int i = 0; i < moves.size(); ++i) {
            Move m = (Move) moves.elementAt(i);
            m.tile = getCell(m.from.x, m.from.y);
        }
    }

    //历史
    public boolean hasHistory()
    {
        return (pendingMoves > 0 || super.hasHistory());
    }

    //返回
    public boolean undo()
    {
        if (pendingMoves > 0) {
            hintMove = null;
            // With one pending move a full restore is used instead of popping history, which also
            // relinks the solution moves. With more, the last player move and one history snapshot
            // are dropped together so the two stay in step.
            if (pendingMoves == 1) {
                restoreInitial();
            } else if (pendingMoves > 1) {
                playerMoves.removeElementAt(playerMoves.size() - 1);
                super.undo();
                --pendingMoves;
            }
            return true;
        }
        return false;
    }

    //更新
    public final void updateHint()
    {
        // The hint is the solution move at the index the player has reached, e.g. moves[2] after
        // two moves. Once every solution move is used, the hint is left as it was.
        if (playerMoves.size() < moves.size()) {
            hintMove = (Move) moves.elementAt(playerMoves.size());
        }
    }

    //添加动作
    public final void addMove(Cell tile, int x, int y)
    {
        hintMove = null;
        Move m = new Move(tile.col, tile.row, x, y, tile);
        playerMoves.addElement(m);// save for undo
        ++pendingMoves; // move
        // The grid is saved before the move so that undo brings back the state before it.
        pushHistory();
        moveCell(tile, x, y);
    }

    //移动单元
    protected final void moveCell(Cell c, int newCol, int newRow)
    {
        Cell other = getCell(newCol, newRow);

        // An empty target only slides the cell; an occupied one swaps the two cells, each animated
        // along the opposite path.
        if (other == null) {
            Point pos = cellCenter(c.col, c.row);
            Point newPos = cellCenter(newCol, newRow);

            Animation anim = new Animation(c, new Point[]{pos, newPos}, 4.0F, 1.0F);
            animations.addElement(anim);
            super.moveCell(c, newCol, newRow);
        }
        else {
            //交换
            Point pos = cellCenter(c.col, c.row);
            Point newPos = cellCenter(newCol, newRow);

            Animation anim = new Animation(c, new Point[]
                    {
                        pos, newPos
                    },
                    4.0F, 1.0F);
            animations.addElement(anim);

            anim = new Animation(other, new Point[]
                    {
                        newPos, pos
                    },
                    4.0F, 1.0F);
            animations.addElement(anim);

            super.swapCells(c, other);
        }

        // STATE_ANIMATE hands control to run(), which plays the queued animations before any drops
        // and matches.
        state = STATE_ANIMATE;
    }

    //坠落
    private boolean dropTiles()
    {
        int maxCol = cols - 1;
        int maxRow = rows - 1;
        // Each column is scanned bottom-up while counting empty cells, and every cell above a gap
        // moves down by that count; with rows 3 and 4 empty, a cell at row 2 moves to row 4.
        for (int col = maxCol; col >= 0; --col) {
            int emptyCells = 0;
            for (int row = maxRow; row >= 0; --row) {
                Cell c = grid[col][row];
                if (c == null) {
                    ++emptyCells;
                } else if (emptyCells > 0) {
                    Point pos = cellCenter(c.col, c.row);
                    Point newPos = cellCenter(c.col, c.row + emptyCells);

                    Animation anim = new Animation(c, new Point[]
                            {
                                pos, newPos
                            },
                            4.0F, 1.0F);
                    animations.addElement(anim);
                    super.moveCell(c, c.col, c.row + emptyCells);
                }
            }
        }
        if (animations.size() > 0) {
            return true;
        }
        return false;
    }

    //运行
    public void run()
    {
        ++tick;
        if (tick > 1000) {
            tick = 0;
        }
        if (state == STATE_ANIMATE) {
            int size = animations.size();

            if (size > 0) {
                // Steps every queued animation. Finished ones are removed, and i and size are
                // stepped back so the next element is not skipped.
                for (int i = 0; i < size; i++) {
                    Animation anim = (Animation) animations.elementAt(i);
                    Point pos = anim.nextPosition();

                    if (pos == null) {
                        animations.removeElement(anim);
                        size--;
                        i--;
                    } else {
                        // Update drawn object position
                        ((Cell) anim.cell).x = pos.x;
                        ((Cell) anim.cell).y = pos.y;
                    }
                }
                // Returns while any animation was queued this tick, so drops and matches start one
                // tick after the last animation ends.
                return;
            } else {
                // Drop
                if (!dropTiles()) {
                    // Check for matches
                    matchedTiles = findMatches();
                    if (matchedTiles.size() > 0) {
                        //  Remove matches
                        shakeFrame = 0;
                        state = STATE_SHAKE;
                        // Cells are cleared from the grid now but kept in matchedTiles so the
                        // explosion frames can still be drawn at their positions.
                        clearCells(matchedTiles);
                        MoveTheBoxCanvas.soundPlayer.play("/destroy.wav", (byte) 2);
                        return;
                    }
                    // Nothing fell and nothing matched, so the board is idle again and the tile
                    // count is refreshed.
                    state = 0;
                    recountTiles();
                    return;
                }
            }
        } else if (state == STATE_SHAKE) {
            ++shakeFrame;
            // After 8 explosion frames the cleared tiles are forgotten and the cells above the
            // gaps fall, which can lead to further matches.
            if (shakeFrame >= 8) {
                shakeFrame = 0;
                matchedTiles.removeAllElements();

                // Drop after animation
                if (dropTiles()) {
                    state = STATE_ANIMATE;
                    return;
                }
                state = 0;
                recountTiles();
            }
        }
    }

    //绘制
    public final void paintBoard(Graphics g, Point gamecursor, Cell selected)
    {
        super.paintBoard(g, gamecursor, selected);
        //闪烁提示
        if (hintMove != null && tick % 16 > 8) {
            int f = Sprite.TRANS_NONE;
            if (hintMove.direction == Move.DIR_EAST) {
                f = Sprite.TRANS_NONE;
            } else if (hintMove.direction == Move.DIR_WEST) {
                f = Sprite.TRANS_ROT180;
            } else if (hintMove.direction == Move.DIR_SOUTH) {
                f = Sprite.TRANS_ROT90;
            } else if (hintMove.direction == Move.DIR_NORTH) {
                f = Sprite.TRANS_ROT270;
            }
            // The third 24 px frame of focusImage (x 48) is drawn TOP | LEFT (anchor 20) over the
            // hinted tile's cell, rotated to the move's direction.
            g.drawRegion(focusImage, 2 * 24, 0, 24, 24, f,
                         originX + hintMove.tile.col * 24, originY + hintMove.tile.row * 24, 20);
        }
        // Explosion frames sit side by side 24 px apart, so frame 3 starts at x 72. Each frame is
        // drawn centred (anchor 3) on a cleared tile's last pixel position.
        int framex = shakeFrame * 24;
        for (int i = matchedTiles.size() - 1; i >= 0; i--) {
            Cell tile = (Cell) matchedTiles.elementAt(i);
            g.drawRegion(explodeImage, framex, 0, 24, 24, 0, tile.x, tile.y, 3);
        }


    }
}
