/*
 * Subclassing TypeToken captures ArrayList<Leader> so Gson can deserialize leader lists; the
 * LeaderBoard is only held as a field.
 */
package app.ui.callbacks;

import com.brivania.callbreak.LeaderBoard;
import com.brivania.callbreak.models.Leader;

import java.util.ArrayList;

public class LeaderListType extends com.google.gson.reflect.TypeToken<ArrayList<Leader>>
{
    public final LeaderBoard board;

    public LeaderListType(LeaderBoard leaderBoard)
    {
        super();
        board = leaderBoard;
    }
}
