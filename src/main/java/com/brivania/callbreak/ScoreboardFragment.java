/*
 * Fills a scoreboard of up to five rounds for four players from the static resultJson, read when
 * the view is created. onCreateView inflates the layout. onViewCreated then gathers the round
 * title, per-round score and total TextViews into arrays and walks data.result: entry i fills row
 * i, and the last entry supplies each player's total. Any exception while reading the JSON or
 * filling views is printed and stops the filling, leaving rows already written as they are.
 */
package com.brivania.callbreak;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.ui.binding.ScoreBoardBinding;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScoreboardFragment extends Fragment {

    public ScoreBoardBinding binding;
    /**
     * Shared across all instances and read only in onViewCreated; a null value makes the lookup
     * throw inside the try block, so the board stays empty.
     */
    public static JSONObject resultJson;
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    )
    {

        binding =  DataBindingUtil.inflate(inflater, R.layout.score_fragment_solo, container, false);
        return binding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments().getInt("page");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(@NonNull View itemView, @Nullable Bundle savedInstanceState) {
        // Indices 0 to 4 are the round headers and index 5 is the total header.
        TextView[] roundTitle = {itemView.findViewById(R.id.round1title),
                itemView.findViewById(R.id.round2title),
                itemView.findViewById(R.id.round3title),
                itemView.findViewById(R.id.round4title),
                itemView.findViewById(R.id.round5title),
                itemView.findViewById(R.id.total1),
        };
        TextView[] user1Score = {itemView.findViewById(R.id.user1_r1),
                itemView.findViewById(R.id.user2_r1),
                itemView.findViewById(R.id.user3_r1),
                itemView.findViewById(R.id.user4_r1)
        };
        TextView[] user2Score = {itemView.findViewById(R.id.user1_r2),
                itemView.findViewById(R.id.user2_r2),
                itemView.findViewById(R.id.user3_r2),
                itemView.findViewById(R.id.user4_r2)
        };
        TextView[] user3Score = {itemView.findViewById(R.id.user1_r3),
                itemView.findViewById(R.id.user2_r3),
                itemView.findViewById(R.id.user3_r3),
                itemView.findViewById(R.id.user4_r3)
        };
        TextView[] user4Score = {itemView.findViewById(R.id.user1_r4),
                itemView.findViewById(R.id.user2_r4),
                itemView.findViewById(R.id.user3_r4),
                itemView.findViewById(R.id.user4_r4)
        };
        TextView[] user5Score = {itemView.findViewById(R.id.user1_r5),
                itemView.findViewById(R.id.user2_r5),
                itemView.findViewById(R.id.user3_r5),
                itemView.findViewById(R.id.user4_r5)
        };
        // roundsScore[i][j] is the cell for round i and player j, matching the loops below.
        TextView[][] roundsScore = {user1Score,user2Score,user3Score,user4Score,user5Score};
        TextView[] total1Score = {itemView.findViewById(R.id.user1_t1),
                itemView.findViewById(R.id.user2_t1),
                itemView.findViewById(R.id.user3_t1),
                itemView.findViewById(R.id.user4_t1)
        };
        ArrayList<TextView[]> allRoundsScore = new ArrayList<>();
        allRoundsScore.add(user1Score);
        allRoundsScore.add(user2Score);
        allRoundsScore.add(user3Score);
        allRoundsScore.add(user4Score);
        allRoundsScore.add(user5Score);
        ArrayList<TextView[]> totalScore = new ArrayList<>();
        totalScore.add(total1Score);
        JSONArray scoreResult;
        try {

                    // Each array entry is one round holding objects g1 to g4, one per player, each
                    // with rtotal and total strings.
                    scoreResult = resultJson.getJSONObject("data").getJSONArray("result");
                    String str = scoreResult.toString();

                    // More than five entries run past roundTitle and roundsScore; the index
                    // exception is caught below after five rows are filled.
                    for (int i = 0; i < scoreResult.length(); i++) {
                        // Headers are numbered from 1, so entry 0 shows 1.
                        roundTitle[i].setText(String.format("%s", String.valueOf(i + 1)));
                        roundTitle[i].setTextColor(getResources().getColor(R.color.text_yellow));
                        roundTitle[5].setText(com.brivania.callbreak.R.string.total_score);
                        roundTitle[5].setTextColor(getResources().getColor(R.color.text_yellow));
                        scoreResult.length();
                        for (int j = 0; j < 4; j++) {
                            JSONObject jsonObject2 = scoreResult.getJSONObject(i);
                            // Player j reads key g(j+1), e.g. j = 0 reads g1.
                            String r1total = jsonObject2.getJSONObject("g" + (j + 1)).getString("rtotal");
                            roundsScore[i][j].setText(r1total);
                            // Negative round scores are shown without the sign on a highlighted background
                            if (r1total.contains("-")) {
                                // split("-") on "-12" gives ["", "12"], so split[1] is the digits
                                // after the first minus; the sign is conveyed by red text instead.
                                String[] split = r1total.split("-");
                                roundsScore[i][j].setText(split[1]);
                                roundsScore[i][j].setBackgroundResource(R.drawable.scoreboard_bg_highlightscore);
                                roundsScore[i][j].setTextColor(getResources().getColor(R.color.text_red));
                            }
                            else {
                                // Non-negative values, including zero, keep their text and turn
                                // green.
                                roundsScore[i][j].setTextColor(getResources().getColor(R.color.text_green));
                            }
                            if (scoreResult.length() >= 1) {
                                // Totals always come from the last entry, so they show the latest
                                // running total; on each pass of i the same four cells are
                                // rewritten with the same value.
                                JSONObject jsonObject = scoreResult.getJSONObject(scoreResult.length() - 1);
                                String total = jsonObject.getJSONObject("g" + (j + 1)).getString("total");
                                // The total keeps its minus sign; only its colour marks it
                                // negative, unlike the round cells.
                                if (total.contains("-")) {
                                    total1Score[j].setTextColor(getResources().getColor(R.color.text_red));
                                }
                                else {
                                    total1Score[j].setTextColor(getResources().getColor(R.color.text_green));
                                }
                                total1Score[j].setText(total);
                            }
                        }

                    }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
