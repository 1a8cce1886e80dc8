/*
 * Tests that the M3U parser turns playlist text into ordered groups of items, and that the
 * playlist model classes come back intact after being written to and read from an Android Parcel.
 * The parser test feeds one string with mixed line endings, an option line, a blank line and
 * attributes in either order, then checks group order, names, URLs and icons. The parcel test
 * builds models from the shared Lists fixtures, sends each through roundTrip, and checks fields,
 * nulls and empty lists on the copy. Robolectric supplies the Parcel used on the JVM.
 */
package com.valvomex.tdt.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvomex.tdt.free.model.JSONGroup;
import com.valvomex.tdt.free.model.JSONItem;
import com.valvomex.tdt.free.model.JSONPlayList;
import com.valvomex.tdt.free.model.M3UGroup;
import com.valvomex.tdt.free.model.M3UItem;
import com.valvomex.tdt.free.model.MyListItem;
import com.valvomex.tdt.free.parser.JsonPlaylistParser;
import com.valvomex.tdt.free.parser.M3uParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ModelTest {

    @Test
    public void m3uParserReadsAttributesAndGroupsInFirstSeenOrder() {
        // The input mixes CRLF and LF endings, puts an #EXTVLCOPT line between an #EXTINF and its
        // URL, and has a blank line before a URL; the comma inside the quoted group-title must not
        // be taken as the separator before the station name.
        List<M3UGroup> groups = new M3uParser().parse("#EXTM3U\r\n"
                + "#EXTINF:-1 tvg-logo=\"http://l/a.png\" group-title=\"News, world\",A One\r\n"
                + "#EXTVLCOPT:http-user-agent=x\r\n"
                + "http://s/a\r\n"
                + "#EXTINF:10,Plain\n"
                + "\n"
                + "http://s/p\n"
                + "#EXTINF:-1 group-title=\"Sports\" tvg-logo=\"http://l/b.png\",B\n"
                + "http://s/b\n"
                + "#EXTINF:-1 group-title=\"News, world\",C\n"
                + "http://s/c\n");
        // Four entries give three groups: C joins the "News, world" group that A opened, groups
        // keep the order their title was first seen, and the entry with no group-title goes into a
        // group named "".
        assertEquals(3, groups.size());
        assertEquals("News, world", groups.get(0).getGroupName());
        assertEquals("", groups.get(1).getGroupName());
        assertEquals("Sports", groups.get(2).getGroupName());

        M3UItem a = groups.get(0).getPlaylistItems().get(0);
        assertEquals("A One", a.getItemName());
        assertEquals("http://s/a", a.getItemUrl());
        assertEquals("http://l/a.png", a.getItemIcon());
        assertEquals("C", groups.get(0).getPlaylistItems().get(1).getItemName());

        M3UItem plain = groups.get(1).getPlaylistItems().get(0);
        assertEquals("Plain", plain.getItemName());
        // An entry with no tvg-logo gets an empty icon string, not null.
        assertEquals("", plain.getItemIcon());
        assertEquals("http://s/p", plain.getItemUrl());
        // The logo is still read when tvg-logo comes after group-title.
        assertEquals("http://l/b.png", groups.get(2).getPlaylistItems().get(0).getItemIcon());
    }

    @Test
    public void parcelablesSurviveARoundTrip() {
        // Adds isHost and youtube to the last station by replacing the fixture's closing text; if
        // the fixture's ending changes, the replace matches nothing and the asserts on tube fail.
        JSONPlayList playList = new JsonPlaylistParser().parse(Lists.JSON.replace("\"image\":\"\"}]}]}",
                "\"image\":\"\",\"isHost\":true,\"youtube\":\"https://youtu.be/x\"}]}]}"));
        JSONPlayList json = roundTrip(playList, JSONPlayList.CREATOR);
        assertEquals("Spain TV", json.getName());
        assertEquals("Ana", json.getAuthor());
        JSONGroup web = json.getGroups().get(1);
        assertEquals("Web", web.getName());
        // The station is sent through a parcel again on its own, so JSONItem's CREATOR is tested
        // directly and not only as part of the playlist.
        JSONItem tube = roundTrip(web.getStations().get(1), JSONItem.CREATOR);
        assertEquals("Tube", tube.getName());
        assertEquals(Boolean.TRUE, tube.getIsHost());
        assertEquals("https://youtu.be/x", tube.getYoutube());
        assertEquals("https://www.youtube.com/watch?v=abc123&t=30", tube.getUrl());
        // A station whose JSON had no isHost reads back as null, not false.
        assertNull(web.getStations().get(0).getIsHost());

        MyListItem list = new MyListItem();
        list.setListName("Mine");
        list.setListGroups(new M3uParser().parse(Lists.M3U));
        MyListItem back = roundTrip(list, MyListItem.CREATOR);
        assertEquals("Mine", back.getListName());
        // A list that holds only M3U groups reads back with no JSON playlist.
        assertNull(back.getJsonPlayList());
        M3UGroup news = roundTrip(back.getListGroups().get(0), M3UGroup.CREATOR);
        assertEquals("News", news.getGroupName());
        assertEquals("World NEWS", news.getPlaylistItems().get(1).getItemName());
        assertEquals("http://127.0.0.1:1/world.ts", news.getPlaylistItems().get(1).getItemUrl());

        MyListItem withJson = new MyListItem();
        withJson.setJsonPlayList(playList);
        assertEquals("National", roundTrip(withJson, MyListItem.CREATOR).getJsonPlayList().getGroups().get(0).getName());
        // A null item list stays null and an empty one stays empty, so the two cases remain
        // distinct after the parcel.
        assertNull(roundTrip(new M3UGroup("Empty", null), M3UGroup.CREATOR).getPlaylistItems());
        assertEquals(new ArrayList<>(), roundTrip(new M3UGroup("None", new ArrayList<>()), M3UGroup.CREATOR).getPlaylistItems());
    }

    /**
     * Writes value into a fresh Parcel, rewinds it, and rebuilds a copy with creator, so a field
     * written but not read (or read in a different order) shows up as a wrong value.
     */
    private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Without rewinding to 0, createFromParcel would start reading after the data just
        // written.
        parcel.setDataPosition(0);
        T back = creator.createFromParcel(parcel);
        parcel.recycle();
        return back;
    }
}
