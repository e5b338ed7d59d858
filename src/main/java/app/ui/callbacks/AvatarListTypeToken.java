package app.ui.callbacks;

import com.google.gson.reflect.TypeToken;
import com.brivania.callbreak.AvatarScreen;
import com.brivania.callbreak.models.Avatar;

import java.util.ArrayList;

/**
 * A reflection type token to deserialize generic lists of Avatars.
 */
public class AvatarListTypeToken extends TypeToken<ArrayList<Avatar>> {
    public final AvatarScreen screen;

    /**
     * The screen reference is not used for the type; the anonymous-subclass generic type carries
     * ArrayList<Avatar>.
     */
    public AvatarListTypeToken(AvatarScreen screen) {
        this.screen = screen;
    }
}
