package app.game.ui.panel;

/**
 * Panel of the table screen; the screen declares it but calls nothing on it.
 */
public class GamePanel {
}
