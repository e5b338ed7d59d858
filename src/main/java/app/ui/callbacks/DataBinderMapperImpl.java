/*
 * Maps an inflated layout's resource id to the binding class that wraps its views. A static table
 * turns each of the 38 known R.layout ids into an internal number from 1 to 38; getDataBinder
 * looks that number up, checks that the root view's tag reads layout/<name>_0 for the same layout,
 * and constructs the matching binding. Layouts missing from the table give null, and
 * collectDependencies adds the library's base adapters mapper alongside this one. The multi-view
 * overload never constructs a binding; it only enforces the tag rule on the first view.
 */
package app.ui.callbacks;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ui.binding.ActivityTutorialBinding;
import app.ui.binding.AlertDialogBinding2;
import app.ui.binding.AvatarGridItemBindingImpl;
import app.ui.binding.AvatarListBindingImpl;
import app.ui.binding.AvatarBinding;
import app.ui.binding.SendMessageBinding;
import app.ui.binding.DailyBonusDayBindingImpl;
import app.ui.binding.DailyBonusScreenBindingImpl;
import app.ui.binding.MainScreenBindingImpl;
import app.ui.binding.GameRulesBinding;
import app.ui.binding.InboxMessageBinding;
import app.ui.binding.TutorialBinding;
import app.ui.binding.JoinDialogBinding;
import app.ui.binding.LeaderListItemBinding;
import app.ui.binding.LeaderboardBinding2;
import app.ui.binding.LoginBindingImpl;
import app.ui.binding.MessageItemBindingImpl;
import app.ui.binding.RecyclerScreenBinding;
import app.ui.binding.OtpVerifyBinding;
import app.ui.binding.TableDialogBindingImpl;
import app.ui.binding.TablePlayItemBinding;
import app.ui.binding.BidControlBinding;
import app.ui.binding.GameTableBinding;
import app.ui.binding.TableBetBinding;
import app.ui.binding.ProfileBinding;
import app.ui.binding.PlayerBannerBinding;
import app.ui.binding.ReferFriendsBinding;
import app.ui.binding.ReferFriendsRowBinding;
import app.ui.binding.RegisterFormBindingImpl;
import app.ui.binding.ScoreBoardBindingImpl;
import app.ui.binding.ScoreboardBinding;
import app.ui.binding.SettingsBindingImpl;
import app.ui.binding.TableShareBindingImpl;
import app.ui.binding.StoreItemBinding2;
import app.ui.binding.StoreBinding;
import app.ui.binding.WebDialogBinding;
import app.ui.binding.MobileLoginBinding;
import app.ui.binding.ResultScreenBinding;

import com.brivania.callbreak.R;

import java.util.ArrayList;
import java.util.List;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

/**
 * Keeps no instance state; every call reads the static layoutIds table, filled once when the class
 * is loaded.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keyed by R.layout id with values 1 to 38. SparseIntArray.get returns 0 for an absent key, so
     * 0 is never stored and getDataBinder treats any value of 0 or less as unknown. The initial
     * capacity of 38 equals the number of entries.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(38);

    static {
        // A new layout needs both a put here with an unused positive number and a case with that
        // number in getDataBinder; a put without a case falls to default and yields null.
        layoutIds.put(R.layout.activity_tutorial, 1);
        layoutIds.put(R.layout.alert_dialog, 2);
        layoutIds.put(R.layout.avatar_grid_item, 3);
        layoutIds.put(R.layout.avatar_screen, 4);
        layoutIds.put(R.layout.camera_avatar_item, 5);
        layoutIds.put(R.layout.contact_us, 6);
        layoutIds.put(R.layout.daily_bonus_day, 7);
        layoutIds.put(R.layout.daily_bonus_new, 8);
        layoutIds.put(R.layout.dash_board1, 9);
        layoutIds.put(R.layout.game_rules, 10);
        layoutIds.put(R.layout.inbox, 11);
        layoutIds.put(R.layout.item_view_tutorial, 12);
        layoutIds.put(R.layout.join_table_enter_code_popup, 13);
        layoutIds.put(R.layout.leader_list_item, 14);
        layoutIds.put(R.layout.leaderboard, 15);
        layoutIds.put(R.layout.login, 16);
        layoutIds.put(R.layout.message_item, 17);
        layoutIds.put(R.layout.message_notification, 18);
        layoutIds.put(R.layout.otp_screen, 19);
        layoutIds.put(R.layout.play_on_table, 20);
        layoutIds.put(R.layout.play_on_table_list_item, 21);
        layoutIds.put(R.layout.play_select_bid_dialog, 22);
        layoutIds.put(R.layout.playing_screen, 23);
        layoutIds.put(R.layout.private_table, 24);
        layoutIds.put(R.layout.profile_screen, 25);
        layoutIds.put(R.layout.refer_earn, 26);
        layoutIds.put(R.layout.refer_friends, 27);
        layoutIds.put(R.layout.refer_friends_row, 28);
        layoutIds.put(R.layout.registration, 29);
        layoutIds.put(R.layout.score_fragment_solo, 30);
        layoutIds.put(R.layout.score_screen_solo, 31);
        layoutIds.put(R.layout.setting, 32);
        layoutIds.put(R.layout.share_invite_popup, 33);
        layoutIds.put(R.layout.store_item_new, 34);
        layoutIds.put(R.layout.store_new, 35);
        layoutIds.put(R.layout.terms_condition, 36);
        layoutIds.put(R.layout.user_login, 37);
        // Numbers follow the alphabetical order of the layout names, so winner_screen_solo is last
        // at 38; the numbers are only used to pick a case, so they just have to be unique.
        layoutIds.put(R.layout.winner_screen_solo, 38);
    }

    @Override // DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 1 because one dependency mapper is returned.
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        // The fully qualified name is needed because this class shares the simple name
        // DataBinderMapperImpl with the library's base adapters mapper.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override // DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Example: R.layout.login yields 16, which selects the LoginBindingImpl case; an id never
        // put in the table yields 0.
        int internalId = layoutIds.get(layoutId);
        // This check comes before the tag is read, so views of unknown layouts return null whether
        // or not they carry a tag.
        if (internalId <= 0) {
            return null;
        }
        // The tag is compared with String literals through equals, so a tag of any other type
        // never matches and reaches the throw of its case.
        Object tag = view.getTag();
        if (tag == null) {
            // A known layout with an untagged root cannot be checked, so no binding is built for
            // it.
            throw new RuntimeException("view must have a tag");
        }
        // The case is chosen by layoutId and the tag must agree with it: a view tagged
        // layout/inbox_0 passed with R.layout.login reaches case 16 and throws.
        switch (internalId) {
            case 1:
                // Every case repeats this pattern: the expected tag is the layout name plus _0,
                // and any other tag text ends at the throw after the if.
                if ("layout/activity_tutorial_0".equals(tag)) {
                    return new ActivityTutorialBinding(bindingComponent, view);
                }
                // Each mismatch message includes the received tag, so a log shows what the view
                // was tagged with instead.
                throw new IllegalArgumentException("The tag for activity_tutorial is invalid. Received: " + tag);
            case 2:
                if ("layout/alert_dialog_0".equals(tag)) {
                    return new AlertDialogBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for alert_dialog is invalid. Received: " + tag);
            case 3:
                if ("layout/avatar_grid_item_0".equals(tag)) {
                    return new AvatarGridItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for avatar_grid_item is invalid. Received: " + tag);
            case 4:
                if ("layout/avatar_screen_0".equals(tag)) {
                    return new AvatarListBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for avatar_screen is invalid. Received: " + tag);
            // avatar_grid_item (3) and camera_avatar_item (5) build different classes; if their
            // numbers were swapped in the table, each view would reach the other's case and throw
            // on the tag check rather than get the wrong binding.
            case 5:
                if ("layout/camera_avatar_item_0".equals(tag)) {
                    return new AvatarBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for camera_avatar_item is invalid. Received: " + tag);
            case 6:
                if ("layout/contact_us_0".equals(tag)) {
                    return new SendMessageBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for contact_us is invalid. Received: " + tag);
            case 7:
                if ("layout/daily_bonus_day_0".equals(tag)) {
                    return new DailyBonusDayBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for daily_bonus_day is invalid. Received: " + tag);
            case 8:
                if ("layout/daily_bonus_new_0".equals(tag)) {
                    return new DailyBonusScreenBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for daily_bonus_new is invalid. Received: " + tag);
            case 9:
                // The digit stays inside the tag, so the expected string is layout/dash_board1_0
                // and layout/dash_board_0 would throw.
                if ("layout/dash_board1_0".equals(tag)) {
                    return new MainScreenBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dash_board1 is invalid. Received: " + tag);
            case 10:
                if ("layout/game_rules_0".equals(tag)) {
                    return new GameRulesBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for game_rules is invalid. Received: " + tag);
            case 11:
                if ("layout/inbox_0".equals(tag)) {
                    return new InboxMessageBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for inbox is invalid. Received: " + tag);
            case 12:
                if ("layout/item_view_tutorial_0".equals(tag)) {
                    return new TutorialBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_view_tutorial is invalid. Received: " + tag);
            case 13:
                if ("layout/join_table_enter_code_popup_0".equals(tag)) {
                    return new JoinDialogBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for join_table_enter_code_popup is invalid. Received: " + tag);
            case 14:
                if ("layout/leader_list_item_0".equals(tag)) {
                    return new LeaderListItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for leader_list_item is invalid. Received: " + tag);
            case 15:
                if ("layout/leaderboard_0".equals(tag)) {
                    return new LeaderboardBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for leaderboard is invalid. Received: " + tag);
            case 16:
                if ("layout/login_0".equals(tag)) {
                    return new LoginBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for login is invalid. Received: " + tag);
            case 17:
                if ("layout/message_item_0".equals(tag)) {
                    return new MessageItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for message_item is invalid. Received: " + tag);
            // Matching is on the whole string: a view tagged layout/message_item_0 passed with the
            // message_notification id throws here even though the names share a prefix.
            case 18:
                if ("layout/message_notification_0".equals(tag)) {
                    return new RecyclerScreenBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for message_notification is invalid. Received: " + tag);
            case 19:
                if ("layout/otp_screen_0".equals(tag)) {
                    return new OtpVerifyBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for otp_screen is invalid. Received: " + tag);
            case 20:
                // Exact match, not a prefix: layout/play_on_table_list_item_0 fails this check and
                // is only accepted under case 21.
                if ("layout/play_on_table_0".equals(tag)) {
                    return new TableDialogBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for play_on_table is invalid. Received: " + tag);
            case 21:
                if ("layout/play_on_table_list_item_0".equals(tag)) {
                    return new TablePlayItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for play_on_table_list_item is invalid. Received: " + tag);
            case 22:
                if ("layout/play_select_bid_dialog_0".equals(tag)) {
                    return new BidControlBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for play_select_bid_dialog is invalid. Received: " + tag);
            case 23:
                if ("layout/playing_screen_0".equals(tag)) {
                    return new GameTableBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for playing_screen is invalid. Received: " + tag);
            case 24:
                if ("layout/private_table_0".equals(tag)) {
                    return new TableBetBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for private_table is invalid. Received: " + tag);
            case 25:
                if ("layout/profile_screen_0".equals(tag)) {
                    return new ProfileBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for profile_screen is invalid. Received: " + tag);
            case 26:
                if ("layout/refer_earn_0".equals(tag)) {
                    return new PlayerBannerBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for refer_earn is invalid. Received: " + tag);
            case 27:
                if ("layout/refer_friends_0".equals(tag)) {
                    return new ReferFriendsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for refer_friends is invalid. Received: " + tag);
            case 28:
                // refer_friends_row (28) and refer_friends (27) each accept only their own tag, so
                // a row view passed with the refer_friends id throws.
                if ("layout/refer_friends_row_0".equals(tag)) {
                    return new ReferFriendsRowBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for refer_friends_row is invalid. Received: " + tag);
            case 29:
                if ("layout/registration_0".equals(tag)) {
                    return new RegisterFormBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for registration is invalid. Received: " + tag);
            // This case builds ScoreBoardBindingImpl while score_screen_solo (31) builds
            // ScoreboardBinding; the two class names differ only in letter case and suffix, so
            // confirm which one a caller expects before editing either case.
            case 30:
                if ("layout/score_fragment_solo_0".equals(tag)) {
                    return new ScoreBoardBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for score_fragment_solo is invalid. Received: " + tag);
            case 31:
                if ("layout/score_screen_solo_0".equals(tag)) {
                    return new ScoreboardBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for score_screen_solo is invalid. Received: " + tag);
            case 32:
                if ("layout/setting_0".equals(tag)) {
                    return new SettingsBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for setting is invalid. Received: " + tag);
            case 33:
                if ("layout/share_invite_popup_0".equals(tag)) {
                    return new TableShareBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for share_invite_popup is invalid. Received: " + tag);
            case 34:
                if ("layout/store_item_new_0".equals(tag)) {
                    // store_item_new (34) gets StoreItemBinding2 and store_new (35) gets
                    // StoreBinding; as elsewhere the tag decides nothing on its own, it only
                    // confirms the number chosen by layoutId.
                    return new StoreItemBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for store_item_new is invalid. Received: " + tag);
            case 35:
                if ("layout/store_new_0".equals(tag)) {
                    return new StoreBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for store_new is invalid. Received: " + tag);
            case 36:
                if ("layout/terms_condition_0".equals(tag)) {
                    return new WebDialogBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for terms_condition is invalid. Received: " + tag);
            case 37:
                if ("layout/user_login_0".equals(tag)) {
                    return new MobileLoginBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for user_login is invalid. Received: " + tag);
            case 38:
                if ("layout/winner_screen_solo_0".equals(tag)) {
                    return new ResultScreenBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for winner_screen_solo is invalid. Received: " + tag);
            // Reached only by a table value with no case, since an absent id already returned 0
            // and exited above; such a value then yields null like an unknown layout.
            default:
                return null;
        }
    }

    /**
     * Returns null for every input, including known layouts; it throws only when the array is
     * non-empty, the layout is in the table and the first view has no tag. Example: two views for
     * R.layout.login with an untagged first view throw; tag the first and the call returns null.
     */
    @Override // DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Only views[0] is checked; a null or empty array, or an unknown layout, skips the check
        // without touching the views.
        if (views != null && views.length != 0 && layoutIds.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }
}
