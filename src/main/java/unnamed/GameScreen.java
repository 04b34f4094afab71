/*
 * Runs a level in play on top of Board. It turns key, pointer and drag input into tile selections
 * and moves, shows the pause menu and the restart question as dialogs, and draws the level number
 * and move count over the board. Input is ignored while the board is not in state 0. Each run()
 * tick either runs the open dialog or advances the board. Once the board is idle with the move
 * limit reached or no tiles left, a 20-tick countdown sets the canvas's next screen to a win or
 * fail screen.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import start.movethebox.MoveTheBoxCanvas;

public final class GameScreen extends Board
{
    private Point cursor;
    private Cell selected = null;
    private int undoCount;
    private boolean locked;
    /**
     * Ticks left before the end screen is chosen once the board is idle with no tiles or no moves
     * left.
     */
    private int timer;
    private MenuDialog menuDialog;
    private DialogScreen restartDialog;
    private DialogScreen modeDialog;
    private ButtonBar undoButton;
    private Image levelImage;
    private Image movesImage;

    public GameScreen(MoveTheBoxCanvas canvas, String screenName, int level)
    {
        super(canvas, screenName, level);

        //获得坐标
        for (int i = 0; cursor == null && i < this.cols; ++i) {
            for (int j = 0; j < this.rows; ++j) {
                Cell c = grid[i][j];
                if (c != null) {
                    cursor = new Point(c.col, c.row);
                    break;
                }
            }
        }

        //自动结束条件
        timer = 20;
        locked = false;
        undoCount = 0;

        try {
            int w = this.bounds.getWidth();
            // The menu dialog is as wide as the screen and 150 px tall, centred on the screen's
            // middle; a centre y of 160 gives a top of 85.
            int x = this.bounds.getCenter().x - (w >> 1);
            int y = this.bounds.getCenter().y - 75;
            this.menuDialog = new MenuDialog(this, new Rect(x, y, w, 150), 0, 0, null);
            this.menuDialog.frame = new DialogFrame
                                        (this.menuDialog.getBounds(), "/dialog.png", 20, 20, 20, 20);
            restartDialog = this.canvas.openDialog(this, 120,
                                              "hint.question", "yes", null,
                                              "no");

            // onDialogResult treats indices 0 to 3 as continue, hint, restart and back, which is
            // the order the items are added here.
            MenuList menu = this.menuDialog.getMenu();
            menu.addItem(new IconItem("continue",
                                Image.createImage(MoveTheBoxCanvas.instance.saveData.getString("continue.menu")),
                                34816, null, null));
            menu.addItem(new IconItem("hint",
                                Image.createImage(MoveTheBoxCanvas.instance.saveData.getString("hint.menu")),
                                34816, null, null));
            menu.addItem(new IconItem("restart",
                                Image.createImage(MoveTheBoxCanvas.instance.saveData.getString("restart.menu")),
                                34816, null, null));
            menu.addItem(new IconItem("back",
                                Image.createImage(MoveTheBoxCanvas.instance.saveData.getString("back2menu.menu")),
                                34816, null, null));
            menu.layout();

            levelImage = Image.createImage(MoveTheBoxCanvas.instance.saveData.getString("level"));
            movesImage = Image.createImage(MoveTheBoxCanvas.instance.saveData.getString("moving"));

            // The handlers read the bar's -6 as undo and its -7 as opening the menu.
            this.undoButton = new ButtonBar(this,
                    new Rect(this.bounds.x, this.bounds.getHeight() - 24, this.bounds.getWidth(), 24),
                                            "undo", null, "menu");
            addWidget(undoButton);
        } catch (Exception ex) {

        }

        //是否提示
        if (level <= 3) {
            updateHint();
        }
    }

    //运行
    public final void run()
    {
        update();

        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.run();
        } else {
            // End checks run only while the board is idle; otherwise the board keeps animating.
            if (state == 0) {
                if (pendingMoves >= maxMoves || getTileCount() == 0) {
                    //检查结束
                    --timer;
                    if (timer == 0) {
                        if (getTileCount() == 0 && pendingMoves <= maxMoves) {
                            if (canvas.currentLevel == 60) {
                                canvas.nextScreen = "wongame";
                            } else {
                                canvas.nextScreen = "wonlevel";
                            }
                        } else if (pendingMoves >= maxMoves) {
                            canvas.nextScreen = "levelfail";
                        }
                    }
                } else {
                    super.run();
                }
            } else {
                super.run();
            }
        }
    }

    //历史
    public final boolean hasHistory()
    {
        return super.hasHistory();
    }


    private void tryUndo()
    {
        if (super.hasHistory()) {
            undo();
        }
    }

    //撤回
    public final boolean undo()
    {
        if (super.undo()) {
            // Each undo increments undoCount, which is not read here.
            ++undoCount;
            // The selection is dropped because the selected cell may have been moved back.
            selected = null;
            return true;
        }
        return false;
    }

    //选中块
    private void selectTile(int col, int row)
    {
        // Picking the selected cell again deselects it. An orthogonal neighbour, empty or not,
        // gets the selected tile moved onto it. Any other occupied cell becomes the new selection:
        // with (2,3) selected, (3,3) moves the tile and (3,4) reselects.
        if (selected != null) {
            if (selected.col == col && selected.row == row) {
                selected = null;
            } else if (selected.col == col && Math.abs(selected.row - row) == 1
                       || Math.abs(selected.col - col) == 1 && selected.row == row) {
                addMove(selected, col, row);
                selected = null;
            } else {
                Cell tile = getCell(col, row);
                if (tile != null) {
                    selected = tile;
                    MoveTheBoxCanvas.soundPlayer.play("/menu.wav", (byte) 1);
                }
            }
        } else {
            Cell tile = getCell(col, row);
            if (tile != null) {
                selected = tile;
                MoveTheBoxCanvas.soundPlayer.play("/menu.wav", (byte) 1);
            }
        }
    }

    //切换模式
    protected final boolean setMode(boolean portrait)
    {
        // A full-screen changemode dialog is shown while the orientation differs from isGameMode
        // and is closed once they agree; the method always returns false.
        if (isGameMode() != portrait) {
            modeDialog = canvas.openDialogInRect(this,
                                                 new Rect(0, 0, canvas.getWidth(), canvas.getHeight()),
                                                 "changemode",
                                                 null, null, null);
            showDialog(modeDialog);
        } else {
            if (modeDialog != null) {
                closeDialog();
                locked = false;
            }
        }
        return false;
    }


    //键盘
    public final Widget handleKey(int keyCode, int gameAction)
    {
        // No input is taken while tiles move or explode.
        if (state != 0) {
            return null;
        }

        int col = cursor.x;
        int row = cursor.y;

        if (gameAction == Canvas.LEFT) {
            --col;
        } else if (gameAction == Canvas.RIGHT) {
            ++col;
        } else if (gameAction == Canvas.UP) {
            --row;
        } else if (gameAction == Canvas.DOWN) {
            ++row;
        } else if (gameAction == Canvas.FIRE) {
            selectTile(col, row);
        } else if (keyCode == -7) {
            this.showDialog(menuDialog);
        } else if (keyCode == -6) {
            this.tryUndo();
        }

        // Cursor steps off the board are dropped, so the cursor stays on the edge cell.
        if (col >= 0 && col < cols && row >= 0 && row < rows) {
            cursor.x = col;
            cursor.y = row;
        }
        return this;
    }

    //指针
    public final Widget handlePointerPress(int x, int y)
    {
        if (state != 0) {
            return null;
        }

        // A tap on a cell moves the cursor there and selects the cell; other taps go to the
        // widgets, where only the bar is acted on.
        Point p = pixelToCell(x, y);
        if (p != null) {
            cursor = p;
            selectTile(cursor.x, cursor.y);
        } else {
            Widget widget = super.handlePointer(x, y);
            if (widget == undoButton) {
                int commandIdx = undoButton.getPressedButton(x, y);
                if (commandIdx == -7) {
                    this.showDialog(menuDialog);
                } else if (commandIdx == -6) {
                    this.tryUndo();
                }
            }
        }

        return this;
    }

    //拖动
    public final Widget handleDrag(int x, int y)
    {
        if (state != 0) {
            return null;
        }

        Point p = pixelToCell(x, y);

        // A drag moves the selected tile one cell toward the pointer along its row or column; with
        // (2,3) selected and the pointer at (5,3), the tile moves to (3,3). Diagonal drags do
        // nothing. The move clears the selection, so later drag events have no effect until a new
        // tile is picked.
        if (p != null && selected != null) {
            int colDiff = p.x - selected.col;
            int rowDiff = p.y - selected.row;

            if (colDiff < 0 && rowDiff == 0) {
                selectTile(selected.col - 1, selected.row);
            } else if (colDiff > 0 && rowDiff == 0) {
                selectTile(selected.col + 1, selected.row);
            } else if (colDiff == 0 && rowDiff < 0) {
                selectTile(selected.col, selected.row - 1);
            } else if (colDiff == 0 && rowDiff > 0) {
                selectTile(selected.col, selected.row + 1);
            }
        }
        return null;
    }

    //绘制
    public final void paint(Graphics g)
    {
        super.paintBoard(g, cursor, selected);

        //绘制关卡和步数
        int width = bounds.getRight();
        g.drawRegion(levelImage, 0, 0, levelImage.getWidth(),
                     levelImage.getHeight(), 0, 4, 2, 20);
        int leftDes = 4 + levelImage.getWidth();

        canvas.numberFont.drawAligned(g, String.valueOf(level), leftDes, 0, 4);

        leftDes = (width - 2);
        String txt = String.valueOf(pendingMoves);
        canvas.numberFont.drawAligned(g, txt, leftDes, 0, 8);
        int w = canvas.numberFont.getTextWidth(txt);
        // The moves label is drawn TOP | RIGHT (anchor 24), with its right edge at width - 2 minus
        // the count's width, just left of the count.
        leftDes -= w;
        g.drawRegion(movesImage, 0, 0, movesImage.getWidth(),
                     movesImage.getHeight(), 0, leftDes, 2, 24);

        undoButton.paint(g);
        // Dialogs are painted last so they sit above the board and the bar.
        paintDialog(g);
    }

    //对话框结果
    public final void onDialogResult(Dialog dialog, Object tag)
    {
        if (dialog == menuDialog) {
            int commandIndex = ((Integer) tag).intValue();
            if (commandIndex == 0) {// "继续"
                closeDialog();
            } else if (commandIndex == 1) {  // "提示"
                closeDialog();
                // A hint is offered only while the moves so far follow the solution; otherwise the
                // player is asked whether to restart.
                if (!movesMatch()) {
                    showDialog(restartDialog);
                } else {
                    updateHint();
                }
            } else if (commandIndex == 2) {  // "重新"
                closeDialog();
                // Board's restoreInitial also clears the player moves, the pending count and the
                // hint.
                super.restoreInitial();
            } else if (commandIndex == 3) {  // "菜单"
                closeDialog();
                canvas.nextScreen = "home";
            }
        } else if (dialog == restartDialog) {
            int rs = ((Integer) tag).intValue();
            // Yes resets the board and then shows the first solution move as a hint.
            if (rs == -6) {// 是
                super.restoreInitial();
                closeDialog();
                updateHint();
            } else if (rs == -7) {  // 否
                closeDialog();
            }
        }

        locked = false;
    }
}
