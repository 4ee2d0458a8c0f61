/*
 * Lets the user choose a group avatar, either one of the built-in drawables laid out over two
 * swipeable grid pages or a photo returned through onActivityResult, and then either creates a new
 * group or updates an existing one through UserService. The "update" intent extra picks the mode:
 * 0 means create, using the name, description and tags from the intent; any other value means
 * update of the group named by "group_id". The package-visible fields avatarPath, avatarChanged,
 * avatarUrl and headImg hold the current choice and decide what createGroup, updateGroup and the
 * OK menu item do. onCreate must bind avatarView before readIntentData, because the update branch
 * loads the existing image into it.
 */
package com.ixvono.android.snowball.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.adapter.GroupAvatarAdapter;
import com.ixvono.android.snowball.adapter.ViewListPagerAdapter;
import com.ixvono.android.snowball.biz.service.UserService;
import com.ixvono.android.snowball.biz.service.impl.UserServiceImpl;
import com.ixvono.android.snowball.utils.FrescoBuilder;
import com.ixvono.android.snowball.utils.UserSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GroupAvatarActivity extends BaseActivity {

    /**
     * Built-in avatar drawables in a fixed order; the index in the trailing comments is the
     * position buildPages uses when it slices this array into grid pages.
     */
    static int[] avatarResIds = {R.drawable.avatar_badminton, // 0
            R.drawable.avatar_bear,                           // 1
            R.drawable.avatar_bike,                           // 2
            R.drawable.avatar_boardgames,                     // 3
            R.drawable.avatar_cat,                            // 4
            R.drawable.avatar_club,                           // 5
            R.drawable.avatar_dating,                         // 6
            R.drawable.avatar_dog,                            // 7
            R.drawable.avatar_game,                           // 8
            R.drawable.avatar_gayles,                         // 9
            R.drawable.avatar_health,                         // 10
            R.drawable.avatar_internet,                       // 11
            R.drawable.avatar_iphoto,                         // 12
            R.drawable.avatar_ktv,                            // 13
            R.drawable.avatar_lol,                            // 14
            R.drawable.avatar_love,                           // 15
            R.drawable.avatar_mahjong,                        // 16
            R.drawable.avatar_movie,                          // 17
            R.drawable.avatar_muscle,                         // 18
            R.drawable.avatar_music,                          // 19
            R.drawable.avatar_outer,                          // 20
            R.drawable.avatar_rentals,                        // 21
            R.drawable.avatar_skateboard,                     // 22
            R.drawable.avatar_skincar,                        // 23
            R.drawable.avatar_sm,                             // 24
            R.drawable.avatar_sock,                           // 25
            R.drawable.avatar_stock,                          // 26
            R.drawable.avatar_students,                       // 27
            R.drawable.avatar_swimming,                       // 28
            R.drawable.avatar_trip,                           // 29
            R.drawable.avatar_underpants,                     // 30
            R.drawable.avatar_yoga                            // 31
    };

    /**
     * Display names kept parallel to avatarResIds, so entry i here names the drawable at index i
     * there; adding or reordering an avatar means editing both arrays together.
     */
    static String[] avatarNames = {"Badminton"                          // 0
            , "Bear"                                                    // 1
            , "Bike"                                                    // 2
            , "Boardgames"                                              // 3
            , "Cat"                                                     // 4
            , "Club"                                                    // 5
            , "Dating"                                                  // 6
            , "Dog"                                                     // 7
            , "Game"                                                    // 8
            , "Gayles"                                                  // 9
            , "Health"                                                  // 10
            , "Internet"                                                // 11
            , "Iphoto"                                                  // 12
            , "KTV"                                                     // 13
            , "LOL"                                                     // 14
            , "Love"                                                    // 15
            , "Mahjong"                                                 // 16
            , "Movie"                                                   // 17
            , "Muscle"                                                  // 18
            , "Music"                                                   // 19
            , "Outer"                                                   // 20
            , "Rentals"                                                 // 21
            , "Skateboard"                                              // 22
            , "Skincar"                                                 // 23
            , "SM"                                                      // 24
            , "Sock"                                                    // 25
            , "Stock"                                                   // 26
            , "Students"                                                // 27
            , "Swimming"                                                // 28
            , "Trip"                                                    // 29
            , "Underpants"                                              // 30
            , "Ypga"                                                    // 31
    };

    private String groupName = null;
    private String groupDesc = null;
    private ArrayList<String> groupTags = new ArrayList<String>();
    /**
     * 0 selects the create flow; any other value selects the update flow, including the -1 read
     * back when the intent has no "update" extra.
     */
    private int updateMode = 0;
    /**
     * Set to a local file path only by onActivityResult; a non-null path counts as a chosen avatar
     * in createGroup and is passed on as the upload file.
     */
    String avatarPath = null;
    /**
     * Cleared when a photo is picked; while it is false, createGroup and updateGroup send a null
     * avatarUrl, so a URL only goes out once this flag has been set.
     */
    boolean avatarChanged = false;
    String avatarUrl = null;
    private float latitude;
    private float longitude;
    private long userId;
    private UserService userService;
    private int groupType = 0;
    private String type;
    private String tags = null;
    /**
     * In update mode holds the current avatar from the intent; onOptionsItemSelected refuses to
     * update while it is still non-null, and onActivityResult clears it.
     */
    String headImg = null;
    SimpleDraweeView avatarView;
    String groupId;
    /**
     * Read only in create mode; in update mode it stays at 0, which makes onCreateOptionsMenu show
     * the OK item.
     */
    private int fromActivity;

    /**
     * Builds one pager page: a grid of the avatars from startIndex up to but not including
     * endIndex, optionally preceded by a camera tile. In the list given to the adapter, position p
     * holds avatarResIds[startIndex + p], or avatarResIds[startIndex + p - 1] when the camera tile
     * takes position 0. The click listener receives the adapter, the camera flag and startIndex,
     * which are the values needed to undo that shift.
     */
    private View createAvatarPage(int startIndex, int endIndex, boolean addTakePhoto) {
        View view = View.inflate(this, R.layout.group_avatar_grid, null);
        GridView gridView = (GridView) view.findViewById(R.id.gridview);

        // Capacity 16 matches the tile count of each page built by buildPages.
        List<Integer> avatarResList = new ArrayList<Integer>(16);
        if (addTakePhoto) {
            avatarResList.add(R.drawable.group_avatar_camera);
        }

        for (int i = startIndex; i < endIndex; i++) {
            avatarResList.add(avatarResIds[i]);
        }

        GroupAvatarAdapter adapter = new GroupAvatarAdapter(this, 1, avatarResList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AvatarItemClickListener(this, adapter, addTakePhoto, startIndex));
        return view;
    }

    private void initAvatarView() {
        avatarView = (SimpleDraweeView) findViewById(R.id.avatar);
    }

    /**
     * Fills the mode-specific state from the launching intent and also loads the location and user
     * id used by createGroup and updateGroup. It must run after initAvatarView, since update mode
     * loads headImg into avatarView. In create mode groupTags may come back null when the extra is
     * missing; createGroup tolerates that.
     */
    private void readIntentData(){
        loadLocation();
        userService = new UserServiceImpl(this);
        userId = UserSettings.getInstance().getUserId();
        Intent intent = getIntent();
        if (intent != null) {
            updateMode = intent.getIntExtra("update", -1);
            if(updateMode==0){
                groupTags = intent.getStringArrayListExtra("grouptags");
                groupName = intent.getStringExtra("groupname");
                groupDesc = intent.getStringExtra("desc");
                fromActivity = intent.getIntExtra("fromAct", -1);
            } else {
                headImg = intent.getStringExtra("headImg");
                groupId = intent.getStringExtra("group_id");
                type = getIntent().getStringExtra("type");
                tags = getIntent().getStringExtra("tags");
                FrescoBuilder.getInstance().loadImage(this, headImg, avatarView);
            }
        } else {
            // Without an intent neither mode has its data, so the screen shows a failure message
            // and finishes.
            Toast.makeText(this, R.string.group_name_and_desc_load_failure, Toast.LENGTH_SHORT).show();
            this.finish();
        }
    }

    private void initViewPager() {
        ViewPager vp = (ViewPager) this.findViewById(R.id.viewpager);
        com.viewpagerindicator.CirclePageIndicator indicator = (com.viewpagerindicator.CirclePageIndicator) this.findViewById(R.id.indicator);
        // The pager gets both pages up front; the indicator is attached after the adapter is set
        // so that it sees the page count.
        ViewListPagerAdapter adapter = new ViewListPagerAdapter(buildPages());
        vp.setAdapter(adapter);
        indicator.setViewPager(vp);
    }

    /**
     * Update request for an existing group: name and description go as null, and only tags, type
     * and the avatar change are sent. When avatarChanged is false the URL is cleared, so a picked
     * photo travels only as avatarPath.
     */
    private void updateGroup(){
        if (!avatarChanged) {
            avatarUrl = null;
        }

        userService.updateGroupByUser(userId, groupId + "", null,
                null, tags, avatarUrl, avatarPath, type, new GroupAvatarResultListener(this));
    }

    /**
     * Create request built from the intent data plus the chosen avatar. Tags are joined with a
     * comma after every entry, so ["run", "yoga"] becomes "run,yoga," and an empty or null list
     * gives "". The request is sent only when avatarChanged is set or a photo path exists;
     * otherwise a toast explains, and the loading indicator shown at the start is hidden again. On
     * the send path the indicator is left shown here.
     */
    private void createGroup() {
        showLoading();
        if (!avatarChanged) {
            avatarUrl = null;
        }
        StringBuffer tags = new StringBuffer();
        if (groupTags != null) {
            for (String tag : groupTags) {
                tags.append(tag);
                tags.append(",");
            }
        }
        if(avatarChanged || avatarPath != null) {
            userService.createGroup(userId, avatarUrl, avatarPath, groupName, groupDesc, groupType, latitude, longitude, tags.toString(),
                    new GroupAvatarUploadListener(this));
        } else {
            Toast.makeText(this, getString(R.string.no_group_avatar), Toast.LENGTH_SHORT).show();
            hideLoading();
        }
    }

    protected void initActionBarTitle() {
        showMessageRes(R.string.avatar_modify);
    }

    public void loadLocation() {
        UserSettings userSettings = UserSettings.getInstance();
        latitude = userSettings.getLatitude();
        longitude = userSettings.getLongitude();
    }

    /**
     * Page one holds the camera tile plus entries 0 to 14, 16 tiles; page two holds entries 15 to
     * 30, also 16 tiles, because endIndex is exclusive.
     */
    public List<View> buildPages() {
        List<View> views = new ArrayList<View>();
        views.add(createAvatarPage(0, 15, true));
        views.add(createAvatarPage(15, 31, false));

        return views;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only request code 101 with result code 8 and a non-null extras bundle; any other
        // result leaves the current choice untouched.
        if (requestCode == 101 && resultCode == 8 && data.getExtras() != null) {
            String filePath = data.getStringExtra("mDestFilePath");
            // A photo replaces any earlier choice: the preview shows the file, headImg is cleared
            // so that an update is allowed, and avatarUrl and avatarChanged are reset so that only
            // avatarPath describes the avatar.
            if (!TextUtils.isEmpty(filePath)) {
                avatarPath = filePath;
                avatarView.setImageURI(Uri.fromFile(new File(avatarPath)));
                headImg = null;
                avatarUrl = null;
                avatarChanged = false;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_avatar);

        initAvatarView();
        readIntentData();
        initViewPager();
        initActionBarTitle();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The OK item appears only when fromActivity is 0. In update mode that is always the case,
        // since the field is never read there; in create mode it holds only when the "fromAct"
        // extra was 0, and a missing extra (-1) gives no menu.
        if(fromActivity == 0) {
            getMenuInflater().inflate(R.menu.ok, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch(item.getItemId()) {
            case R.id.menu_ok:
                // Update is refused while headImg still holds the avatar passed in, so the request
                // only goes out after headImg has been cleared, as picking a photo does.
                if(updateMode==0) {
                    createGroup();
                } else {
                    if(headImg!=null){
                        Toast.makeText(this, R.string.not_allow_without_modify, Toast.LENGTH_SHORT).show();
                    } else {
                        updateGroup();
                    }
                }
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
