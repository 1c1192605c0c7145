/*
 * Shows one dealer's card from the Parcelable passed at launch, plus a list of its articles
 * fetched for the current house. initView fills the card, sets up the list and asks for the first
 * page. Each later page is requested when scrolling stops at the bottom, the adapter reports more,
 * and no request is running. Replies are kept both as raw JSON in articleJsons and as AgentArticle
 * beans in the adapter, in the same order, so a tap reported through the handler at position arg1
 * finds its URL in articleJsons.
 */
package cn.com.selvilio.duwi_home.dealers;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.dealers.DealersArticleDetailAdapter;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity;
import cn.com.selvilio.duwi_home.find.WebViewActivity;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.networkmodule.bean.AgentArticle;
import com.selvilio.networkmodule.bean.AgentInfo;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.SystemRequestUtils;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

/**
 * 经销商: the dealer (agent) of the current house, given as the "agentInfo" extra, with its
 * articles below, loaded page by page from systemSetting/agentArticleList. The phone row dials the
 * dealer; an article opens in WebViewActivity.
 */
@SuppressLint("NonConstantResourceId")
public class DealersActivity extends BaseSmallToolbarActivity {

    /**
     * The number of articles requested per page; updateArticles compares each reply's size with
     * it.
     */
    private static final int PAGE_SIZE = 20;

    @BindView(R.id.iv_logo)
    public ImageView ivLogo;
    @BindView(R.id.iv_grade)
    public ImageView ivGrade;
    @BindView(R.id.tv_dealers_name)
    public TextView tvDealersName;
    @BindView(R.id.tv_introduction)
    public TextView tvIntroduction;
    @BindView(R.id.tv_address)
    public TextView tvAddress;
    @BindView(R.id.tv_phone)
    public TextView tvPhone;
    @BindView(R.id.rv_article)
    public RecyclerView rvArticle;
    @BindView(R.id.ll_no_article)
    public LinearLayout llNoArticle;

    /**
     * Null when the extra is missing; showAgentInfo and the phone click then do nothing.
     */
    private AgentInfo agentInfo;
    private DealersArticleDetailAdapter articleAdapter;
    /**
     * The articles as the cloud sent them, in the adapter's order: the bean keeps neither the id
     * (the paging cursor) nor the page address, so they are read from here.
     */
    private final List<JsonObject> articleJsons = new ArrayList<>();
    /**
     * True from the start of each request until its onFinish. The scroll listener checks it so
     * that a bottom stop does not start a second request while one is running.
     */
    private boolean loading;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dealers;
    }

    @Override
    public void initView() {
        tvMiddleText.setText(R.string.sa_dealers);
        tvRightText.setVisibility(View.GONE);
        agentInfo = getIntent().getParcelableExtra("agentInfo");
        showAgentInfo();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvArticle.setLayoutManager(layoutManager);
        // The adapter is given the activity's handler, which carries tap messages back to
        // mainHandlerMessage.
        articleAdapter = new DealersArticleDetailAdapter(this, handler);
        rvArticle.setAdapter(articleAdapter);
        rvArticle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The next page is asked for once the list rests at its end.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)
                        && articleAdapter.isHasMore() && !loading) {
                    // canScrollVertically(1) was false here, so the list cannot move further down;
                    // the request continues after the last article's id.
                    getArticles(false);
                }
            }
        });
        // First page: sortId 0, the wait dialog is shown, and both lists are replaced on success.
        getArticles(true);
    }

    private void showAgentInfo() {
        // Without a dealer, the card keeps its layout defaults.
        if (agentInfo == null) {
            return;
        }
        // Glide falls back to the default logo when loading the URL fails.
        Glide.with(this).load(agentInfo.getLogoUrl()).error(R.mipmap.icon_dealers_logo).into(ivLogo);
        // Grades as on the dealer card: -1 none, 0 contributing, 1 gold, above diamond.
        int level = agentInfo.getLevel();
        // Only -1 hides the badge. Any value other than 0 or 1, including 2 or -2, shows the
        // diamond badge.
        if (level == -1) {
            ivGrade.setVisibility(View.GONE);
        } else {
            ivGrade.setVisibility(View.VISIBLE);
            ivGrade.setImageResource(level == 0 ? R.mipmap.icon_grade_contributing
                    : (level == 1 ? R.mipmap.icon_grade_gold : R.mipmap.icon_grade_diamond));
        }
        String name = agentInfo.getName();
        // A null or empty name shows the short name instead, which may itself be null.
        tvDealersName.setText(name == null || name.isEmpty() ? agentInfo.getShortName() : name);
        String introduction = agentInfo.getIntroduction();
        if (introduction == null || introduction.isEmpty()) {
            introduction = agentInfo.getDescribe();
        }
        tvIntroduction.setText(introduction);
        // Hidden only when both the introduction and the describe text are null or empty.
        tvIntroduction.setVisibility(introduction == null || introduction.isEmpty() ? View.GONE : View.VISIBLE);
        tvAddress.setText(textOrEmpty(agentInfo.getAddress()));
        tvPhone.setText(textOrEmpty(agentInfo.getPhone()));
    }

    private String textOrEmpty(String text) {
        // Both null and empty show the R.string.empty text instead.
        return text == null || text.isEmpty() ? getString(R.string.empty) : text;
    }

    /**
     * The first page starts at sortId 0; later pages start below the id of the last article.
     */
    private void getArticles(boolean first) {
        // The house number comes from the system_id store, or is an empty string when none was
        // saved; it is sent with every page request.
        String houseNo = MMKV.mmkvWithID("system_id").decodeString("current_house_no", "");
        int sortId = 0;
        // Example: with 20 articles loaded and the last one's id at 57, the next request sends
        // sortId 57. A missing or JSON null id falls back to 0, the same cursor a first page uses.
        if (!first && !articleJsons.isEmpty()) {
            JsonElement id = articleJsons.get(articleJsons.size() - 1).get("id");
            sortId = id == null || id.isJsonNull() ? 0 : id.getAsInt();
        }
        loading = true;
        if (first) {
            // Only the first page blocks with a dialog; later pages load without one.
            showWaitDialog();
        }
        SystemRequestUtils.getSystemSettingAgentArticleList(houseNo, PAGE_SIZE, sortId, new MyObserver() {
            @Override
            public void onSuccess(JsonObject data) {
                List<JsonObject> page = new ArrayList<>();
                // A null body, or a missing or non-array articles field, gives an empty page; on
                // the first load that shows the no-article view.
                JsonElement articles = data == null ? null : data.get("articles");
                if (articles != null && articles.isJsonArray()) {
                    JsonArray array = articles.getAsJsonArray();
                    for (JsonElement element : array) {
                        // Elements that are not objects are dropped, so page positions count only
                        // objects.
                        if (element.isJsonObject()) {
                            page.add(element.getAsJsonObject());
                        }
                    }
                }
                updateArticles(page, first);
            }

            @Override
            public void onFail(Throwable e, String errorCode, String msg) {
                // The list keeps its rows and hasMore is unchanged, so the next bottom stop asks
                // for the same sortId again.
                ToastUtils.myToast(msg);
            }

            @Override
            public void onFinish() {
                // loading and the dialog are both reset here, the one place after the request that
                // clears them.
                loading = false;
                hideWaitDialog();
            }
        });
    }

    /**
     * A page shorter than PAGE_SIZE is the last one, which lets the last row show its footer.
     */
    private void updateArticles(List<JsonObject> page, boolean first) {
        // When rvArticle is null, the reply is dropped before any view or list is touched.
        if (rvArticle == null) {
            return;
        }
        Gson gson = new Gson();
        List<AgentArticle> articles = new ArrayList<>();
        for (JsonObject json : page) {
            // Beans are built in page order, so index i of the page matches index i of articles.
            articles.add(gson.fromJson(json, AgentArticle.class));
        }
        // Example: a reply of 20 rows gives hasMore true and allows one more request. A reply of
        // 13 rows, or the empty reply after a full page, gives false and paging stops.
        boolean hasMore = page.size() >= PAGE_SIZE;
        if (first) {
            // Both lists are cleared on a first page and then extended with the same page, which
            // keeps their lengths and order equal for mainHandlerMessage.
            articleJsons.clear();
        }
        articleJsons.addAll(page);
        if (first) {
            articleAdapter.getDataSetList().clear();
        }
        articleAdapter.getDataSetList().addAll(articles);
        articleAdapter.setHasMore(hasMore);
        // Every row is bound again, so only the new last row shows the "all loaded" footer.
        articleAdapter.notifyDataSetChanged();
        // The empty view follows the adapter list after the update, so a first page with no
        // articles replaces the list with llNoArticle.
        boolean empty = articleAdapter.getDataSetList().isEmpty();
        llNoArticle.setVisibility(empty ? View.VISIBLE : View.GONE);
        rvArticle.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /**
     * Message 0 from the adapter: the article at arg1 was tapped.
     */
    @Override
    public void mainHandlerMessage(Message msg) {
        // The range check protects articleJsons from a stale position, and the message is also
        // dropped when isFastClick() returns true.
        if (msg.what != 0 || isFastClick() || msg.arg1 < 0 || msg.arg1 >= articleJsons.size()) {
            return;
        }
        JsonObject json = articleJsons.get(msg.arg1);
        JsonElement url = json.get("url");
        // When the url is null, JSON null or empty, the tap is ignored and no page opens.
        if (url == null || url.isJsonNull() || url.getAsString().isEmpty()) {
            return;
        }
        // The title comes from the bean the adapter sent in msg.obj, falling back to an empty
        // string.
        AgentArticle article = (AgentArticle) msg.obj;
        Intent intent = new Intent(this, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", article != null && article.getTitle() != null ? article.getTitle() : "");
        bundle.putString("url", url.getAsString());
        // WebViewActivity receives title, url and isSupportZoom in one bundle, with zoom turned
        // off for articles.
        bundle.putBoolean("isSupportZoom", false);
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
    }

    /**
     * The phone row: the dialer opens with the dealer's number (no call permission needed).
     */
    @OnClick(R.id.ll_phone)
    public void onClickedView(View view) {
        // With a null or empty phone nothing happens, rather than opening an empty dialer.
        if (agentInfo == null || agentInfo.getPhone() == null || agentInfo.getPhone().isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // The stored number follows tel: exactly as stored, with no trimming or reformatting.
        intent.setData(Uri.parse("tel:" + agentInfo.getPhone()));
        startActivity(intent);
    }

    @Override
    public void finished() {
    }
}
