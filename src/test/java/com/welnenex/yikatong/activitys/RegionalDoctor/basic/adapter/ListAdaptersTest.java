/*
 * Builds each list adapter straight from beans parsed out of backend-style JSON and checks the
 * texts of the rows it returns, with no activity involved. Every row is requested with no view to
 * reuse and a bare FrameLayout as parent.
 */
package com.welnenex.yikatong.activitys.RegionalDoctor.basic.adapter;

import static com.welnenex.yikatong.BackendTestSupport.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnenex.yikatong.R;
import com.welnenex.yikatong.activitys.FamilyDoctor.adapter.MedicationChannelAdapter;
import com.welnenex.yikatong.activitys.FamilyDoctor.adapter.NewsListAdapter;
import com.welnenex.yikatong.activitys.RegionalDoctor.basic.bean.SendDrugsRecordDataBean;
import com.welnenex.yikatong.activitys.RegionalDoctor.basic.bean.SendDrugsRecordDruglistBean;
import com.welnenex.yikatong.activitys.RegionalDoctor.basic.bean.SignResidentDetailDataphsrecordsBean;
import com.welnenex.yikatong.activitys.RegionalResident.healthKnowledge.activity.bean.NewsListBean;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The list adapters no screen of the app hosts: their rows, from beans as the backend sends them. */
@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Serves only as the parent argument to getView; it is never shown.
     */
    private final FrameLayout parent = new FrameLayout(context);

    private <T> List<T> beans(String json, TypeToken<List<T>> type) {
        // Turns each single quote into a double quote so the JSON can be written inside Java
        // strings without escapes; a value holding an apostrophe would be changed too. The
        // TypeToken carries the generic list type that Gson needs.
        return new Gson().fromJson(json.replace('\'', '"'), type.getType());
    }

    @Test
    public void dispensingRecordsShowTheirDrugsDateAndWhetherTheResidentConfirmed() {
        SendDrugsRecordAdapter adapter = new SendDrugsRecordAdapter(context, beans("[{'residentName':'张明','status':'0','createDate':'2024-05-06 09:00:00',"
                + "'drugList':[{'drugName':'阿莫西林'},{'drugName':'布洛芬'}]},{'residentName':'李华','status':'1','createDate':'2024-05-07','drugList':[]}]",
                new TypeToken<List<SendDrugsRecordDataBean>>() {}));
        // The status "0" row shows the unconfirmed label, the drug names joined by a comma, and
        // the creation time cut to its date part.
        assertEquals(Arrays.asList("张明", "居民未确认", "阿莫西林,布洛芬", "2024-05-06"), texts(adapter.getView(0, null, parent)));
        View confirmed = adapter.getView(1, null, parent);
        // An empty drug list adds no text, so this row has three texts instead of four.
        assertEquals(Arrays.asList("李华", "居民已确认", "2024-05-07"), texts(confirmed));
        assertEquals(context.getResources().getColor(R.color.blue_theme_color), ((TextView) confirmed.findViewById(R.id.status_txt)).getCurrentTextColor());
    }

    @Test
    public void drugsShowTheirAmountWithTheUnit() {
        DrugListAdapter adapter = new DrugListAdapter(context, beans("[{'drugName':'阿莫西林','amount':'2','unit':'盒'}]",
                new TypeToken<List<SendDrugsRecordDruglistBean>>() {}));
        assertEquals(Arrays.asList("阿莫西林", "2盒"), texts(adapter.getView(0, null, parent)));
    }

    @Test
    public void serviceRecordsShowUnderTheirTypeAndTapsReachTheListener() {
        // A one-cell array lets the lambda store the tag, since captured locals must be
        // effectively final.
        int[][] tapped = new int[1][];
        SignResidentDetailAdapter adapter = new SignResidentDetailAdapter(context, beans("[{'serverType':'高血压随访','serviceRecords':"
                + "[{'serviceTime':'2024-05-06','serviceContent':'测血压'},{'serviceTime':'2024-06-06','serviceContent':'调整用药'}]}]",
                new TypeToken<List<SignResidentDetailDataphsrecordsBean>>() {}), v -> tapped[0] = (int[]) v.getTag());
        View row = adapter.getView(0, null, parent);
        assertEquals("高血压随访", texts(row).get(0));
        ListView records = row.findViewById(R.id.residentdetail_child_listview);
        // The nested list holds the group's records in order, so position 1 is the second record.
        assertEquals(Arrays.asList("2024-06-06", "调整用药"), texts(records.getAdapter().getView(1, null, records)));
        records.getAdapter().getView(1, null, records).performClick();
        // The tag handed to the listener is {group position, record position}, here {0, 1}.
        assertArrayEquals(new int[]{0, 1}, tapped[0]);
    }

    @Test
    public void medicationChannelsShowTheirNames() {
        MedicationChannelAdapter adapter = new MedicationChannelAdapter(context, Arrays.asList("口服", "静脉注射"));
        // Each row shows only its string.
        assertEquals(Arrays.asList("静脉注射"), texts(adapter.getView(1, null, parent)));
    }

    @Test
    public void newsShowsAtMostFiveArticlesWithTitleAndTime() {
        NewsListAdapter adapter = new NewsListAdapter(context, beans("[{'title':'春季防流感','createTime':'2024-03-01'},{'title':'a'},{'title':'b'},{'title':'c'},"
                + "{'title':'夏季防中暑','createTime':'2024-06-01'},{'title':'第六篇'}]", new TypeToken<List<NewsListBean>>() {}));
        // Six articles are given but the count stops at five, so the sixth is never shown.
        assertEquals(5, adapter.getCount());
        assertEquals(Arrays.asList("夏季防中暑", "2024-06-01"), texts(adapter.getView(4, null, parent)));
        // Under five, the count is just the list size.
        assertEquals(2, new NewsListAdapter(context, beans("[{'title':'a'},{'title':'b'}]", new TypeToken<List<NewsListBean>>() {})).getCount());
    }
}
