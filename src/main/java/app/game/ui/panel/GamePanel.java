package app.game.ui.panel;

/**
 * Type of PlayingActivity's gamePanel field. Nothing assigns the field or calls a member on it, so
 * the class has no members.
 */
public class GamePanel {
}
