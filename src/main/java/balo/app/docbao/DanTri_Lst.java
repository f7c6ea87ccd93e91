/*
 * Shows the news list of one site, chosen by the namesite extra, and opens a tapped article in a
 * WebView on the same screen. onCreate picks the layout, drawer and toolbar colour from the key,
 * then calls doKhoiTao, which sets up the list and WebView, sets the static rssURL to the key's
 * start feed and, when online, calls threadLoadData. That thread runs getDefaultData, which parses
 * the feed and rewrites each link to the site's mobile form, then posts NotifyDataToListView to
 * fill the adapter on the UI thread. Drawer picks in onNavigationItemSelected change rssURL, clear
 * the list and reload it. A tap flips the ViewFlipper to the WebView, and Back or onClickBack
 * flips it back.
 */
package balo.app.docbao;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import balo.app.docbao.adapter.MyBaseAdapter;
import balo.app.docbao.parser.CheckConection;
import balo.app.docbao.parser.RSSItem;
import balo.app.docbao.parser.RssParser;

import java.util.ArrayList;

/**
 * ViewFlipper child 0 holds the feed list and child 1 the article WebView; every screen switch in
 * this class is a setDisplayedChild call with one of those two indexes.
 */
public class DanTri_Lst extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Static, so every instance of this activity shares it and it keeps its value from one
     * instance to the next. It is the only input to getDefaultData. doKhoiTao and
     * onNavigationItemSelected overwrite it before each load, and when a key matches none of their
     * branches, the value set last, or this initial one, is what gets loaded.
     */
    private static String rssURL ="http://dantri.com.vn/trangchu.rss";
    Toolbar LstToolbar;
    /**
     * Lower-cased, trimmed form of the extra, compared against fixed keys throughout the class;
     * siteGoc keeps the text as it was passed, for display.
     */
    String namesite;
    String siteGoc;
    TextView txtNameWeb;
    WebView mWebview;
    /**
     * Assigned in doKhoiTao before the list gets its click listener, so onListViewClick can call
     * it.
     */
    CheckConection online;
    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * looper and myLoadnull runs on the UI thread, where WebView calls have to be made.
     */
    Handler handler = new Handler();
    Runnable myLoadnull = new Runnable() {            //Trở về màn hình list và load webview trắng
        @Override
        public void run() {
            // Runs only through handler.postDelayed in onKeyDown and onClickBack, after the flip
            // back to the list has been requested; it asks the WebView to load this fixed string
            // in place of the article.
            mWebview.loadUrl("Loading...");
        }
    };
    /**
     * viewFlipper, lvData and bar are bound in doKhoiTao. bar is the footer row of the list, and
     * onListViewClick and showDetail rely on it sitting after the data rows.
     */
    ViewFlipper viewFlipper;   private ListView lvData; private ProgressBar bar;
    /**
     * Created once in doKhoiTao; onNavigationItemSelected and NotifyDataToListView both replace
     * its items.
     */
    public MyBaseAdapter adapter;
    /**
     * Written by the background thread in threadLoadData and by onNavigationItemSelected on the UI
     * thread; NotifyDataToListView reads whichever list is current at the moment it runs.
     */
    ArrayList<Object> lstData;

    /**
     * Order matters here: setContentView must run before any findViewById, and doKhoiTao runs last
     * because it needs namesite, the inflated views and the ids of the chosen layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires the namesite extra. When it is missing, getStringExtra returns null and
        // toLowerCase on the next line throws, so the activity cannot start.
        siteGoc=getIntent().getStringExtra("namesite");
        // Normalises the key, so an extra of " DanTri " becomes "dantri" and matches the tests
        // below, while the toolbar still shows the original text.
        namesite=siteGoc.toLowerCase().trim();
        // The giadinh key gets its own layout, whose drawer and navigation view have the ids
        // drawer_layout2 and nav_view2. Every other key uses the shared layout with drawer_layout
        // and nav_view. onBackPressed and onNavigationItemSelected choose the drawer id with the
        // same test.
        if(namesite.equals("giadinh")){
            setContentView(R.layout.activity_dan_tri_lst_eva);
        }
        else{   setContentView(R.layout.activity_dan_tri__lst);
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if(namesite.equals("giadinh")){
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout2);
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.setDrawerListener(toggle);
            // The toggle is registered as the drawer listener so the toolbar's drawer button
            // follows later opens and closes, and syncState sets the button to match the drawer's
            // current state.
            toggle.syncState();
            NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view2);
            navigationView.setNavigationItemSelectedListener(this);
        }
        else{
            // Same wiring as the branch above, using the shared layout's ids.
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.setDrawerListener(toggle);
            toggle.syncState();
            NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);
        }
        // Looks up the same toolbar again. The title TextView is searched from the toolbar, so it
        // is found only among the toolbar's descendants.
        LstToolbar=(Toolbar) findViewById(R.id.toolbar);
        txtNameWeb=(TextView) LstToolbar.findViewById(R.id.txtNameWeb);
        // Shows siteGoc, the extra as passed, not the lower-cased key.
        txtNameWeb.setText(siteGoc);
        // Sets a toolbar colour per key. All eleven keys used elsewhere in the class have a branch
        // here, and any other value keeps the colour from the layout.
        if(namesite.equals("dantri") || namesite.equals("danviet") || namesite.equals("nongnghiep")) {
            LstToolbar.setBackgroundColor(Color.rgb(10,116,10));
        }
        else if(namesite.equals("tuoitre") || namesite.equals("vhtt"))
            LstToolbar.setBackgroundColor(Color.RED);
        else if(namesite.equals("vnexpress")) {
            LstToolbar.setBackgroundColor(Color.rgb(159,35,79));
        }
        else if(namesite.equals("giadinh")) {
            LstToolbar.setBackgroundColor(Color.rgb(191,33,110));
        }
        else if(namesite.equals("nld")) {
            LstToolbar.setBackgroundColor(Color.rgb(40,41,98));
        }
        else if(namesite.equals("dspl")) {
            LstToolbar.setBackgroundColor(Color.rgb(11, 66, 131));
        }
        else if(namesite.equals("vietbao")) {
            LstToolbar.setBackgroundColor(Color.rgb(233, 97,  56));
        }
        else if(namesite.equals("vov")) {
            LstToolbar.setBackgroundColor(Color.rgb(2,151,208));
        }
        // Runs last because it reads namesite and the views inflated above, and it starts the
        // first feed load.
        doKhoiTao();

    }


    /**
     * Closes an open drawer before leaving. The drawer id follows the layout chosen in onCreate,
     * and the Back key itself is first handled by onKeyDown.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(namesite.equals("giadinh") ? R.id.drawer_layout2 : R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Maps the chosen drawer item and the site key to a feed in rssURL, then clears the list,
     * starts a new load, shows the list without animation and closes the drawer. The nav_ chain
     * and the gd_ chain are separate if statements, so every id is tested against both, and a gd_
     * id sets a giadinh feed whatever the key. If neither the item nor the key matches, rssURL
     * keeps its value and the same feed loads again. Unlike doKhoiTao and list taps, no
     * connectivity check runs before this load.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        try{
            // For each of the ten keys listed, Home gives the same feed that doKhoiTao loads at
            // start, so picking it brings back the first list.
            if (id == R.id.nav_TrangChu) {
                if(namesite.equals("dantri"))
                    rssURL = "http://dantri.com.vn/trangchu.rss";
                else if(namesite.equals("vnexpress"))
                    rssURL="http://vnexpress.net/rss/tin-moi-nhat.rss";
                else if(namesite.equals("tuoitre"))
                    rssURL="http://tuoitre.vn/rss/tt-tin-moi-nhat.rss";
                else if(namesite.equals("danviet"))
                    rssURL="http://danviet.vn/rss/home.rss";
                else if(namesite.equals("dspl"))
                    rssURL="http://www.doisongphapluat.com/trang-chu.rss";
                else if(namesite.equals("vhtt"))
                    rssURL="http://thethaovanhoa.vn/trang-chu.rss";
                else if(namesite.equals("vov"))
                    rssURL="http://vov.vn/rss/xa-hoi-314.rss";
                else if(namesite.equals("vietbao"))
                    rssURL="http://vietbao.vn/rss2/trang-nhat.rss";
                else if(namesite.equals("nld"))
                    rssURL="http://nld.com.vn/tin-moi-nhat.rss";
                else if(namesite.equals("nongnghiep"))
                    rssURL="http://nongnghiep.vn/rss/thoi-su-1.rss";
            } else if (id == R.id.nav_XaHoi) {
                // Some keys get one feed for several items. For vov this feed equals Home, and for
                // nongnghiep the ChinhTri item below also equals Home, so those picks reload an
                // identical list.
                if(namesite.equals("dantri"))
                    rssURL ="http://dantri.com.vn/xa-hoi.rss";
                else if(namesite.equals("vnexpress"))
                    rssURL="http://vnexpress.net/rss/thoi-su.rss";
                else if(namesite.equals("tuoitre"))
                    rssURL="http://tuoitre.vn/rss/tt-chinh-tri-xa-hoi.rss";
                else if(namesite.equals("danviet"))
                    rssURL="http://danviet.vn/rss/xa-hoi-1003.rss";
                else if(namesite.equals("dspl"))
                    rssURL="http://www.doisongphapluat.com/widget.rss";
                else if(namesite.equals("vhtt"))
                    rssURL="http://thethaovanhoa.vn/xa-hoi.rss";
                else if(namesite.equals("vov"))
                    rssURL="http://vov.vn/rss/xa-hoi-314.rss";
                else if(namesite.equals("vietbao"))
                    rssURL="http://vietbao.vn/live/Xa-hoi/rss.xml";
                else if(namesite.equals("nld"))
                    rssURL="http://nld.com.vn/thoi-su-trong-nuoc.rss";
                else if(namesite.equals("nongnghiep"))
                    rssURL="http://nongnghiep.vn/rss/doi-song-xa-hoi-45.rss";
            } else if (id == R.id.nav_ChinhTri) {
                if(namesite.equals("dantri"))
                    rssURL ="http://dantri.com.vn/chinh-tri.rss";
                else if(namesite.equals("vnexpress"))
                    rssURL="http://vnexpress.net/rss/thoi-su.rss";
                else if(namesite.equals("tuoitre"))
                    rssURL="http://tuoitre.vn/rss/tt-chinh-tri-xa-hoi.rss";
                else if(namesite.equals("danviet"))
                    rssURL="http://danviet.vn/rss/chinh-tri-1002.rss";
                else if(namesite.equals("dspl"))
                    rssURL="http://www.doisongphapluat.com/rss/tin-tuc/tin-trong-nuoc.rss";
                else if(namesite.equals("vhtt"))
                    rssURL="http://thethaovanhoa.vn/the-gioi.rss";
                else if(namesite.equals("vov"))
                    rssURL="http://vov.vn/rss/chinh-tri-209.rss";
                else if(namesite.equals("vietbao"))
                    rssURL="http://vietbao.vn/live/An-ninh-Phap-luat/rss.xml";
                else if(namesite.equals("nld"))
                    rssURL="http://nld.com.vn/cong-doan.rss";
                else if(namesite.equals("nongnghiep"))
                    rssURL="http://nongnghiep.vn/rss/thoi-su-1.rss";
            } else if (id == R.id.nav_DoiSong) {
                if(namesite.equals("dantri"))
                    rssURL ="http://dantri.com.vn/doi-song.rss";
                else if(namesite.equals("vnexpress"))
                    rssURL="http://vnexpress.net/rss/gia-dinh.rss";
                else if(namesite.equals("tuoitre"))
                    rssURL="http://tuoitre.vn/rss/tt-ban-doc.rss";
                else if(namesite.equals("danviet"))
                    rssURL="http://danviet.vn/rss/nha-nong-1009.rss";
                else if(namesite.equals("dspl"))
                    rssURL="http://www.doisongphapluat.com/rss/doi-song.rss";
                else if(namesite.equals("vhtt"))
                    rssURL="http://thethaovanhoa.vn/dien-dan-van-hoa.rss";
                else if(namesite.equals("vov"))
                    rssURL="http://vov.vn/rss/doi-song-218.rss";
                else if(namesite.equals("vietbao"))
                    rssURL="http://vietbao.vn/live/Doi-song-Gia-dinh/rss.xml";
                else if(namesite.equals("nld"))
                    rssURL="http://nld.com.vn/dia-phuong.rss";
                else if(namesite.equals("nongnghiep"))
                    rssURL="http://nongnghiep.vn/rss/doi-song-xa-hoi-45.rss";
            } else if (id == R.id.nav_SucKhoe) {
                if(namesite.equals("dantri"))
                    rssURL ="http://dantri.com.vn/suc-khoe.rss";
                else if(namesite.equals("vnexpress"))
                    rssURL="http://vnexpress.net/rss/suc-khoe.rss";
                else if(namesite.equals("tuoitre"))
                    rssURL="http://tuoitre.vn/rss/tt-song-khoe.rss";
                else if(namesite.equals("danviet"))
                    rssURL="http://danviet.vn/rss/y-te-1060.rss";
                else if(namesite.equals("dspl"))
                    rssURL="http://www.doisongphapluat.com/rss/doi-song/suc-khoe-lam-dep.rss";
                else if(namesite.equals("vhtt"))
                    rssURL="http://thethaovanhoa.vn/dien-dan-van-hoa.rss";
                else if(namesite.equals("vov"))
                    rssURL="http://vov.vn/rss/suc-khoe-311.rss";
                else if(namesite.equals("vietbao"))
                    rssURL="http://vietbao.vn/live/Suc-khoe/rss.xml";
                else if(namesite.equals("nld"))
                    rssURL="http://nld.com.vn/suc-khoe-dinh-duong.rss";
                else if(namesite.equals("nongnghiep"))
                    rssURL="http://nongnghiep.vn/rss/suc-khoe-gia-dinh-9.rss";
            }else if (id == R.id.nav_GiaiTri) {
                if(namesite.equals("dantri"))
                    rssURL ="http://dantri.com.vn/giai-tri.rss";
                else if(namesite.equals("vnexpress"))
                    rssURL="http://vnexpress.net/rss/giai-tri.rss";
                else if(namesite.equals("tuoitre"))
                    rssURL="http://tuoitre.vn/rss/tt-van-hoa-giai-tri.rss";
                else if(namesite.equals("danviet"))
                    rssURL="http://danviet.vn/rss/giai-tri-1025.rss";
                else if(namesite.equals("dspl"))
                    rssURL="http://www.doisongphapluat.com/rss/giai-tri.rss";
                else if(namesite.equals("vhtt"))
                    rssURL="http://thethaovanhoa.vn/van-hoa-giai-tri.rss";
                else if(namesite.equals("vov"))
                    rssURL="http://vov.vn/rss/van-hoa-giai-tri-215.rss";
                else if(namesite.equals("vietbao"))
                    rssURL="http://vietbao.vn/live/The-gioi-giai-tri/rss.xml";
                else if(namesite.equals("nld"))
                    rssURL="http://nld.com.vn/thu-gian.rss";
                else if(namesite.equals("nongnghiep"))
                    rssURL="http://nongnghiep.vn/rss/van-hoa-giai-tri-79.rss";
            }else if (id == R.id.nav_GiaoDuc) {
                if(namesite.equals("dantri"))
                    rssURL ="http://dantri.com.vn/giao-duc-khuyen-hoc.rss";
                else if(namesite.equals("vnexpress"))
                    rssURL="http://vnexpress.net/rss/giao-duc.rss";
                else if(namesite.equals("tuoitre"))
                    rssURL="http://tuoitre.vn/rss/tt-giao-duc.rss";
                else if(namesite.equals("danviet"))
                    rssURL="http://danviet.vn/rss/giao-duc-1005.rss";
                else if(namesite.equals("dspl"))
                    rssURL="http://www.doisongphapluat.com/rss/giao-duc.rss";
                else if(namesite.equals("vhtt"))
                    rssURL="http://thethaovanhoa.vn/van-hoa-giai-tri.rss";
                else if(namesite.equals("vov"))
                    rssURL="http://vov.vn/rss/tien-len-viet-nam-461.rss";
                else if(namesite.equals("vietbao"))
                    rssURL="http://vietbao.vn/live/Giao-duc/rss.xml";
                else if(namesite.equals("nld"))
                    rssURL="http://nld.com.vn/giao-duc-khoa-hoc.rss";
                else if(namesite.equals("nongnghiep"))
                    rssURL="http://nongnghiep.vn/rss/nong-thon-moi-10.rss";
            }else if (id == R.id.nav_TheThao) {
                if(namesite.equals("dantri"))
                    rssURL ="http://dantri.com.vn/the-thao.rss";
                else if(namesite.equals("vnexpress"))
                    rssURL="http://vnexpress.net/rss/the-thao.rss";
                else if(namesite.equals("tuoitre"))
                    rssURL="http://tuoitre.vn/rss/tt-the-thao.rss";
                else if(namesite.equals("danviet"))
                    rssURL="http://danviet.vn/rss/the-thao-1035.rss";
                else if(namesite.equals("dspl"))
                    rssURL="http://www.doisongphapluat.com/rss/the-thao.rss";
                else if(namesite.equals("vhtt"))
                    rssURL="http://thethaovanhoa.vn/the-thao.rss";
                else if(namesite.equals("vov"))
                    rssURL="http://vov.vn/rss/the-thao-214.rss";
                else if(namesite.equals("vietbao"))
                    rssURL="http://vietbao.vn/live/Bong-da/rss.xml";
                else if(namesite.equals("nld"))
                    rssURL="http://nld.com.vn/the-thao.rss";
                else if(namesite.equals("nongnghiep"))
                    rssURL="http://nongnghiep.vn/rss/the-thao-90.rss";
            }  else if (id == R.id.nav_TheGioi) {
                if(namesite.equals("dantri"))
                    rssURL ="http://dantri.com.vn/the-gioi.rss";
                else if(namesite.equals("vnexpress"))
                    rssURL="http://vnexpress.net/rss/the-gioi.rss";
                else if(namesite.equals("tuoitre"))
                    rssURL="http://tuoitre.vn/rss/tt-the-gioi.rss";
                else if(namesite.equals("danviet"))
                    rssURL="http://danviet.vn/rss/the-gioi-1007.rss";
                else if(namesite.equals("dspl"))
                    rssURL="http://www.doisongphapluat.com/rss/tin-the-gioi.rss";
                else if(namesite.equals("vhtt"))
                    rssURL="http://thethaovanhoa.vn/the-gioi.rss";
                else if(namesite.equals("vov"))
                    rssURL="http://vov.vn/rss/thegioi-213.rss";
                else if(namesite.equals("vietbao"))
                    rssURL="http://vietbao.vn/live/The-gioi/rss.xml";
                else if(namesite.equals("nld"))
                    rssURL="http://nld.com.vn/thoi-su-quoc-te.rss";
                else if(namesite.equals("nongnghiep"))
                    rssURL="http://nongnghiep.vn/rss/the-gioi-8.rss";
            } else if (id == R.id.nav_KinhDoanh) {
                if(namesite.equals("dantri"))
                    rssURL ="http://dantri.com.vn/kinh-doanh.rss";
                else if(namesite.equals("vnexpress"))
                    rssURL="http://vnexpress.net/rss/kinh-doanh.rss";
                else if(namesite.equals("tuoitre"))
                    rssURL="http://tuoitre.vn/rss/tt-kinh-te.rss";
                else if(namesite.equals("danviet"))
                    rssURL="http://danviet.vn/rss/kinh-te-1004.rss";
                else if(namesite.equals("dspl"))
                    rssURL="http://www.doisongphapluat.com/rss/kinh-doanh.rss";
                else if(namesite.equals("vhtt"))
                    rssURL="http://thethaovanhoa.vn/the-gioi.rss";
                else if(namesite.equals("vov"))
                    rssURL="http://vov.vn/rss/kinh-te-212.rss";
                else if(namesite.equals("vietbao"))
                    rssURL="http://vietbao.vn/live/Kinh-te/rss.xml";
                else if(namesite.equals("nld"))
                    rssURL="http://nld.com.vn/kinh-te.rss";
                else if(namesite.equals("nongnghiep"))
                    rssURL="http://nongnghiep.vn/rss/kinh-te-3.rss";
            } else if (id == R.id.nav_OtoXeMay) {
                // For some keys a category points at another site's feed: here vhtt and nongnghiep
                // load the same feed as vnexpress. getDefaultData then rewrites those links by
                // their own text, not by the key.
                if(namesite.equals("dantri"))
                    rssURL ="http://dantri.com.vn/o-to-xe-may.rss";
                else if(namesite.equals("vnexpress"))
                    rssURL="http://vnexpress.net/rss/oto-xe-may.rss";
                else if(namesite.equals("tuoitre"))
                    rssURL="http://tuoitre.vn/rss/tt-nhip-song-so.rss";
                else if(namesite.equals("danviet"))
                    rssURL="http://danviet.vn/rss/o-to-xe-may-1034.rss";
                else if(namesite.equals("dspl"))
                    rssURL="http://www.doisongphapluat.com/rss/oto-xemay.rss";
                else if(namesite.equals("vhtt"))
                    rssURL="http://vnexpress.net/rss/oto-xe-may.rss";
                else if(namesite.equals("vov"))
                    rssURL="http://vov.vn/rss/oto-xe-may-423.rss";
                else if(namesite.equals("vietbao"))
                    rssURL="http://vietbao.vn/live/O-to-xe-may/rss.xml";
                else if(namesite.equals("nld"))
                    rssURL="http://nld.com.vn/cong-nghe-thong-tin.rss";
                else if(namesite.equals("nongnghiep"))
                    rssURL="http://vnexpress.net/rss/oto-xe-may.rss";
            } else if (id == R.id.nav_SucManhSo) {
                // nongnghiep here reuses the dantri feed and vhtt the vnexpress one; the toolbar
                // title and colour still follow the key.
                if(namesite.equals("dantri"))
                    rssURL ="http://dantri.com.vn/suc-manh-so.rss";
                else if(namesite.equals("vnexpress"))
                    rssURL="http://vnexpress.net/rss/so-hoa.rss";
                else if(namesite.equals("tuoitre"))
                    rssURL="http://tuoitre.vn/rss/tt-nhip-song-so.rss";
                else if(namesite.equals("danviet"))
                    rssURL="http://danviet.vn/rss/cong-nghe-1030.rss";
                else if(namesite.equals("dspl"))
                    rssURL="http://www.doisongphapluat.com/rss/cong-nghe/san-pham-so.rss";
                else if(namesite.equals("vhtt"))
                    rssURL="http://vnexpress.net/rss/so-hoa.rss";
                else if(namesite.equals("vov"))
                    rssURL="http://vov.vn/rss/cong-nghe-449.rss";
                else if(namesite.equals("vietbao"))
                    rssURL="http://vietbao.vn/live/Cong-nghe/rss.xml";
                else if(namesite.equals("nld"))
                    rssURL="http://nld.com.vn/cong-nghe-thong-tin.rss";
                else if(namesite.equals("nongnghiep"))
                    rssURL="http://dantri.com.vn/suc-manh-so.rss";
            } else if (id == R.id.nav_TinhYeu) {
                // For vhtt this item loads the same feed as the danviet entry of this branch.
                if(namesite.equals("dantri"))
                    rssURL ="http://dantri.com.vn/tinh-yeu-gioi-tinh.rss";
                else if(namesite.equals("vnexpress"))
                    rssURL="http://vnexpress.net/rss/tam-su.rss";
                else if(namesite.equals("tuoitre"))
                    rssURL="http://tuoitre.vn/rss/tt-van-hoa-giai-tri.rss";
                else if(namesite.equals("danviet"))
                    rssURL="http://danviet.vn/rss/gia-dinh-1023.rss";
                else if(namesite.equals("dspl"))
                    rssURL="http://www.doisongphapluat.com/rss/doi-song/gia-dinh-tinh-yeu.rss";
                else if(namesite.equals("vhtt"))
                    rssURL="http://danviet.vn/rss/gia-dinh-1023.rss";
                else if(namesite.equals("vov"))
                    rssURL="http://vov.vn/rss/nguoi-viet-287.rss";
                else if(namesite.equals("vietbao"))
                    rssURL="http://vietbao.vn/live/Doi-song-Gia-dinh/rss.xml";
                else if(namesite.equals("nld"))
                    rssURL="http://nld.com.vn/tinh-yeu-hon-nhan.rss";
                else if(namesite.equals("nongnghiep"))
                    rssURL="http://nongnghiep.vn/rss/suc-khoe-gia-dinh-9.rss";
            } else if (id == R.id.nav_ChuyenLa) {
                if(namesite.equals("dantri"))
                    rssURL ="http://dantri.com.vn/chuyen-la.rss";
                else if(namesite.equals("vnexpress"))
                    rssURL="http://vnexpress.net/rss/cuoi.rss";
                else if(namesite.equals("tuoitre"))
                    rssURL="http://tuoitre.vn/rss/tt-ban-doc.rss";
                else if(namesite.equals("danviet"))
                    rssURL="http://danviet.vn/rss/chuyen-la-1057.rss";
                else if(namesite.equals("dspl"))
                    rssURL="http://www.doisongphapluat.com/rss/dia-phuong.rss";
                else if(namesite.equals("vhtt"))
                    rssURL="http://thethaovanhoa.vn/nu-cuoi.rss";
                else if(namesite.equals("vov"))
                    rssURL="http://vov.vn/rss/tien-len-viet-nam-461.rss";
                else if(namesite.equals("vietbao"))
                    rssURL="http://vietbao.vn/live/Nguoi-Viet-bon-phuong/rss.xml";
                else if(namesite.equals("nld"))
                    rssURL="http://nld.com.vn/nhung-dieu-trong-thay.rss";
                else if(namesite.equals("nongnghiep"))
                    rssURL="http://nongnghiep.vn/rss/nnvn-ban-doc-11.rss";
            }else if (id == R.id.nav_ViecLam) {
                if(namesite.equals("dantri"))
                    rssURL ="http://dantri.com.vn/viec-lam.rss";
                else if(namesite.equals("vnexpress"))
                    rssURL="http://vnexpress.net/rss/startup.rss";
                else if(namesite.equals("tuoitre"))
                    rssURL="http://tuoitre.vn/rss/tt-kinh-te.rss";
                else if(namesite.equals("danviet"))
                    rssURL="http://danviet.vn/rss/thi-truong-1069.rss";
                else if(namesite.equals("dspl"))
                    rssURL="http://www.doisongphapluat.com/rss/kinh-doanh/bi-quyet-lam-giau.rss";
                else if(namesite.equals("vhtt"))
                    rssURL="http://vnexpress.net/rss/startup.rss";
                else if(namesite.equals("vov"))
                    rssURL="http://vov.vn/rss/kinh-te-212.rss";
                else if(namesite.equals("vietbao"))
                    rssURL="http://vietbao.vn/live/Viec-lam/rss.xml";
                else if(namesite.equals("nld"))
                    rssURL="http://nld.com.vn/kinh-te.rss";
                else if(namesite.equals("nongnghiep"))
                    rssURL="http://nongnghiep.vn/rss/khuyen-nong-7.rss";
            }else if (id == R.id.nav_NhipSongTre) {
                if(namesite.equals("dantri"))
                    rssURL ="http://dantri.com.vn/nhip-song-tre.rss";
                else if(namesite.equals("vnexpress"))
                    rssURL="http://vnexpress.net/rss/giai-tri.rss";
                else if(namesite.equals("tuoitre"))
                    rssURL="http://tuoitre.vn/rss/tt-nhip-song-tre.rss";
                else if(namesite.equals("danviet"))
                    rssURL="http://danviet.vn/rss/cuoi-1029.rss";
                else if(namesite.equals("dspl"))
                    rssURL="http://www.doisongphapluat.com/rss/tu-thien/song-dep.rss";
                else if(namesite.equals("vhtt"))
                    rssURL="http://thethaovanhoa.vn/the-gioi-sao.rss";
                else if(namesite.equals("vov"))
                    rssURL="http://vov.vn/rss/tien-len-viet-nam-461.rss";
                else if(namesite.equals("vietbao"))
                    rssURL="http://vietbao.vn/live/The-gioi-tre/rss.xml";
                else if(namesite.equals("nld"))
                    rssURL="http://nld.com.vn/can-la-co.rss";
                else if(namesite.equals("nongnghiep"))
                    rssURL="http://nongnghiep.vn/rss/van-hoa-giai-tri-79.rss";
            }else if (id == R.id.nav_TamLongNhanAi) {
                if(namesite.equals("dantri"))
                    rssURL ="http://dantri.com.vn/tam-long-nhan-ai.rss";
                else if(namesite.equals("vnexpress"))
                    rssURL="http://vnexpress.net/rss/cong-dong.rss";
                else if(namesite.equals("tuoitre"))
                    rssURL="http://tuoitre.vn/rss/tt-song-khoe.rss";
                else if(namesite.equals("danviet"))
                    rssURL="http://danviet.vn/rss/nhip-cau-nhan-ai-1044.rss";
                else if(namesite.equals("dspl"))
                    rssURL="http://www.doisongphapluat.com/rss/tu-thien/hoan-canh.rss";
                else if(namesite.equals("vhtt"))
                    rssURL="http://vnexpress.net/rss/cong-dong.rss";
                else if(namesite.equals("vov"))
                    rssURL="http://vov.vn/rss/nguoi-viet-287.rss";
                else if(namesite.equals("vietbao"))
                    rssURL="http://vietbao.vn/live/Dep/rss.xml";
                else if(namesite.equals("nld"))
                    rssURL="http://nld.com.vn/tap-but.rss";
                else if(namesite.equals("nongnghiep"))
                    rssURL="http://nongnghiep.vn/rss/van-hoa-giai-tri-79.rss";
            }else if (id == R.id.nav_PhapLuat) {
                if(namesite.equals("dantri"))
                    rssURL ="http://dantri.com.vn/phap-luat.rss";
                else if(namesite.equals("vnexpress"))
                    rssURL="http://vnexpress.net/rss/phap-luat.rss";
                else if(namesite.equals("tuoitre"))
                    rssURL="http://tuoitre.vn/rss/tt-phap-luat.rss";
                else if(namesite.equals("danviet"))
                    rssURL="http://danviet.vn/rss/phap-luat-1008.rss";
                else if(namesite.equals("dspl"))
                    rssURL="http://www.doisongphapluat.com/rss/phap-luat/an-ninh-hinh-su.rss";
                else if(namesite.equals("vhtt"))
                    rssURL="http://vnexpress.net/rss/phap-luat.rss";
                else if(namesite.equals("vov"))
                    rssURL="http://vov.vn/rss/phap-luat-237.rss";
                else if(namesite.equals("vietbao"))
                    rssURL="http://vietbao.vn/live/An-ninh-Phap-luat/rss.xml";
                else if(namesite.equals("nld"))
                    rssURL="http://nld.com.vn/phap-luat.rss";
                else if(namesite.equals("nongnghiep"))
                    rssURL="http://nongnghiep.vn/rss/phap-luat-15.rss";
            }else if (id == R.id.nav_BanDoc) {
                // For vov, this item and TinhYeu, TamLongNhanAi, DienDan and Blog all set one and
                // the same feed, so switching among them shows the same list.
                if(namesite.equals("dantri"))
                    rssURL ="http://dantri.com.vn/ban-doc.rss";
                else if(namesite.equals("vnexpress"))
                    rssURL="http://vnexpress.net/rss/cong-dong.rss";
                else if(namesite.equals("tuoitre"))
                    rssURL="http://tuoitre.vn/rss/tt-ban-doc.rss";
                else if(namesite.equals("danviet"))
                    rssURL="http://danviet.vn/rss/ban-doc-1043.rss";
                else if(namesite.equals("dspl"))
                    rssURL="http://www.doisongphapluat.com/rss/giai-tri/nguoi-trong-cuoc.rss";
                else if(namesite.equals("vhtt"))
                    rssURL="http://thethaovanhoa.vn/dien-dan-van-hoa.rss";
                else if(namesite.equals("vov"))
                    rssURL="http://vov.vn/rss/nguoi-viet-287.rss";
                else if(namesite.equals("vietbao"))
                    rssURL="http://vietbao.vn/live/Trang-ban-doc/rss.xml";
                else if(namesite.equals("nld"))
                    rssURL="http://nld.com.vn/ban-doc.rss";
                else if(namesite.equals("nongnghiep"))
                    rssURL="http://nongnghiep.vn/rss/nnvn-ban-doc-11.rss";
            }else if (id == R.id.nav_DienDan) {
                if(namesite.equals("dantri"))
                    rssURL ="http://dantri.com.vn/dien-dan.rss";
                else if(namesite.equals("vnexpress"))
                    rssURL="http://vnexpress.net/rss/cong-dong.rss";
                else if(namesite.equals("tuoitre"))
                    rssURL="http://tuoitre.vn/rss/tt-nhip-song-tre.rss";
                else if(namesite.equals("danviet"))
                    rssURL="http://danviet.vn/rss/dien-dan-ban-doc-1045.rss";
                else if(namesite.equals("dspl"))
                    rssURL="http://www.doisongphapluat.com/rss/cong-dong-mang.rss";
                else if(namesite.equals("vhtt"))
                    rssURL="http://thethaovanhoa.vn/dien-dan-van-hoa.rss";
                else if(namesite.equals("vov"))
                    rssURL="http://vov.vn/rss/nguoi-viet-287.rss";
                else if(namesite.equals("vietbao"))
                    rssURL="http://vietbao.vn/live/Phong-su/rss.xml";
                else if(namesite.equals("nld"))
                    rssURL="http://nld.com.vn/dien-dan.rss";
                else if(namesite.equals("nongnghiep"))
                    rssURL="http://nongnghiep.vn/rss/nnvn-ban-doc-11.rss";
            }else if (id == R.id.nav_TuyenSinh) {
                if(namesite.equals("dantri"))
                    rssURL ="http://dantri.com.vn/tuyen-sinh.rss";
                else if(namesite.equals("vnexpress"))
                    rssURL="http://vnexpress.net/rss/giao-duc.rss";
                else if(namesite.equals("tuoitre"))
                    rssURL="http://tuoitre.vn/rss/tt-giao-duc.rss";
                else if(namesite.equals("danviet"))
                    rssURL="http://danviet.vn/rss/giao-duc-1005.rss";
                else if(namesite.equals("dspl"))
                    rssURL="http://www.doisongphapluat.com/rss/giao-duc/tuyen-sinh-du-hoc.rss";
                else if(namesite.equals("vhtt"))
                    rssURL="http://vnexpress.net/rss/giao-duc.rss";
                else if(namesite.equals("vov"))
                    rssURL="http://vov.vn/rss/quan-su-quoc-phong-445.rss";
                else if(namesite.equals("vietbao"))
                    rssURL="http://vietbao.vn/live/Tuyen-sinh/rss.xml";
                else if(namesite.equals("nld"))
                    rssURL="http://nld.com.vn/giao-duc-khoa-hoc.rss";
                else if(namesite.equals("nongnghiep"))
                    rssURL="http://nongnghiep.vn/rss/khuyen-nong-7.rss";
            }else if (id == R.id.nav_VanHoa) {
                if(namesite.equals("dantri"))
                    rssURL ="http://dantri.com.vn/van-hoa.rss";
                else if(namesite.equals("vnexpress"))
                    rssURL="http://vnexpress.net/rss/cong-dong.rss";
                else if(namesite.equals("tuoitre"))
                    rssURL="http://tuoitre.vn/rss/tt-van-hoa-giai-tri.rss";
                else if(namesite.equals("danviet"))
                    rssURL="http://danviet.vn/rss/van-hoa-1006.rss";
                else if(namesite.equals("dspl"))
                    rssURL="http://www.doisongphapluat.com/rss/tu-thien/song-dep.rss";
                else if(namesite.equals("vhtt"))
                    rssURL="http://thethaovanhoa.vn/van-hoa-giai-tri.rss";
                else if(namesite.equals("vov"))
                    rssURL="http://vov.vn/rss/van-hoa-giai-tri-215.rss";
                else if(namesite.equals("vietbao"))
                    rssURL="http://vietbao.vn/live/Van-hoa/rss.xml";
                else if(namesite.equals("nld"))
                    rssURL="http://nld.com.vn/van-hoa-van-nghe.rss";
                else if(namesite.equals("nongnghiep"))
                    rssURL="http://nongnghiep.vn/rss/van-hoa-giai-tri-79.rss";
            }else if (id == R.id.nav_DuHoc) {
                if(namesite.equals("dantri"))
                    rssURL ="http://dantri.com.vn/du-hoc.rss";
                else if(namesite.equals("vnexpress"))
                    rssURL="http://vnexpress.net/rss/giao-duc.rss";
                else if(namesite.equals("tuoitre"))
                    rssURL="http://tuoitre.vn/rss/tt-giao-duc.rss";
                else if(namesite.equals("danviet"))
                    rssURL="http://danviet.vn/rss/giao-duc-1005.rss";
                else if(namesite.equals("dspl"))
                    rssURL="http://www.doisongphapluat.com/rss/giao-duc/tuyen-sinh-du-hoc.rss";
                else if(namesite.equals("vhtt"))
                    rssURL="http://vnexpress.net/rss/giao-duc.rss";
                else if(namesite.equals("vov"))
                    rssURL="http://vov.vn/rss/van-hoa-giai-tri-215.rss";
                else if(namesite.equals("vietbao"))
                    rssURL="http://vietbao.vn/live/Giao-duc/rss.xml";
                else if(namesite.equals("nld"))
                    rssURL="http://nld.com.vn/giao-duc-khoa-hoc.rss";
                else if(namesite.equals("nongnghiep"))
                    rssURL="http://nongnghiep.vn/rss/phong-su-5.rss";
            }else if (id == R.id.nav_DuLich) {
                if(namesite.equals("dantri"))
                    rssURL ="http://dantri.com.vn/du-lich.rss";
                else if(namesite.equals("vnexpress"))
                    rssURL="http://vnexpress.net/rss/du-lich.rss";
                else if(namesite.equals("tuoitre"))
                    rssURL="http://tuoitre.vn/rss/tt-du-lich.rss";
                else if(namesite.equals("danviet"))
                    rssURL="http://danviet.vn/rss/du-lich-1097.rss";
                else if(namesite.equals("dspl"))
                    rssURL="http://www.doisongphapluat.com/rss/dia-phuong.rss";
                else if(namesite.equals("vhtt"))
                    rssURL="http://vnexpress.net/rss/du-lich.rss";
                else if(namesite.equals("vov"))
                    rssURL="http://vov.vn/rss/tien-len-viet-nam-461.rss";
                else if(namesite.equals("vietbao"))
                    rssURL="http://vietbao.vn/live/Du-lich/rss.xml";
                else if(namesite.equals("nld"))
                    rssURL="http://nld.com.vn/du-lich.rss";
                else if(namesite.equals("nongnghiep"))
                    rssURL="http://nongnghiep.vn/rss/nong-thon-moi-10.rss";
            }else if (id == R.id.nav_KhoaHoc) {
                if(namesite.equals("dantri"))
                    rssURL ="http://dantri.com.vn/khoa-hoc-cong-nghe.rss";
                else if(namesite.equals("vnexpress"))
                    rssURL="http://vnexpress.net/rss/khoa-hoc.rss";
                else if(namesite.equals("tuoitre"))
                    rssURL="http://tuoitre.vn/rss/tt-nhip-song-so.rss";
                else if(namesite.equals("danviet"))
                    rssURL="http://danviet.vn/rss/khoa-hoc-1032.rss";
                else if(namesite.equals("dspl"))
                    rssURL="http://www.doisongphapluat.com/rss/cong-nghe.rss";
                else if(namesite.equals("vhtt"))
                    rssURL="http://vnexpress.net/rss/khoa-hoc.rss";
                else if(namesite.equals("vov"))
                    rssURL="http://vov.vn/rss/cong-nghe-449.rss";
                else if(namesite.equals("vietbao"))
                    rssURL="http://vietbao.vn/live/Khoa-hoc/rss.xml";
                else if(namesite.equals("nld"))
                    rssURL="http://nld.com.vn/cong-nghe-thong-tin.rss";
                else if(namesite.equals("nongnghiep"))
                    rssURL="http://nongnghiep.vn/rss/nong-thon-moi-10.rss";
            }else if (id == R.id.nav_Blog) {
                if(namesite.equals("dantri"))
                    rssURL ="http://dantri.com.vn/blog.rss";
                else if(namesite.equals("vnexpress"))
                    rssURL="http://vnexpress.net/rss/cong-dong.rss";
                else if(namesite.equals("tuoitre"))
                    rssURL="http://tuoitre.vn/rss/tt-ban-doc.rss";
                else if(namesite.equals("danviet"))
                    rssURL="http://danviet.vn/rss/ban-doc-1043.rss";
                else if(namesite.equals("dspl"))
                    rssURL="http://www.doisongphapluat.com/rss/doi-song/tam-su-go-roi.rss";
                else if(namesite.equals("vhtt"))
                    rssURL="http://vnexpress.net/rss/cong-dong.rss";
                else if(namesite.equals("vov"))
                    rssURL="http://vov.vn/rss/nguoi-viet-287.rss";
                else if(namesite.equals("vietbao"))
                    rssURL="http://vietbao.vn/live/Blog/rss.xml";
                else if(namesite.equals("nld"))
                    rssURL="http://nld.com.vn/tu-van.rss";
                else if(namesite.equals("nongnghiep"))
                    rssURL="http://nongnghiep.vn/rss/nnvn-ban-doc-11.rss";
            }
            // Handles the items of the giadinh drawer; each id sets one fixed feed. Resource ids
            // are distinct, so a nav_ id matches none of these branches and the choice made in the
            // chain above is never undone here.
            if (id == R.id.gd_TrangChu) {
                rssURL = "http://giadinh.net.vn/home.rss";
            } else if (id == R.id.gd_TranhCai) {
                rssURL = "http://giadinh.net.vn/tranh-cai.rss";
            } else if (id == R.id.gd_AnhCuaBan) {
                rssURL = "http://giadinh.net.vn/anh-cua-ban.rss";
            } else if (id == R.id.gd_An) {
                rssURL = "http://giadinh.net.vn/an.rss";
            } else if (id == R.id.gd_O) {
                rssURL = "http://giadinh.net.vn/o.rss";
            } else if (id == R.id.gd_Dep) {
                rssURL = "http://giadinh.net.vn/dep.rss";
            } else if (id == R.id.gd_KyNangSong) {
                rssURL = "http://giadinh.net.vn/ky-nang-song.rss";
            } else if (id == R.id.gd_BonPhuong) {
                rssURL = "http://giadinh.net.vn/bon-phuong.rss";
            } else if (id == R.id.gd_GiaDinhHiTech) {
                rssURL = "http://giadinh.net.vn/gia-dinh-hi-tech.rss";
            } else if (id == R.id.gd_XaHoi) {
                rssURL = "http://giadinh.net.vn/xa-hoi.rss";
            } else if (id == R.id.gd_ThiTruong) {
                rssURL = "http://giadinh.net.vn/thi-truong.rss";
            } else if (id == R.id.gd_GiaDinh) {
                rssURL = "http://giadinh.net.vn/gia-dinh.rss";
            } else if (id == R.id.gd_GiaoDuc) {
             rssURL = "http://giadinh.net.vn/giao-duc.rss";
            } else if (id == R.id.gd_PhongThe) {
                rssURL = "http://giadinh.net.vn/phong-the.rss";
            } else if (id == R.id.gd_SongKhoe) {
                rssURL = "http://giadinh.net.vn/song-khoe.rss";
            } else if (id == R.id.gd_XemNgheDoc) {
                rssURL = "http://giadinh.net.vn/xem-nghe-doc.rss";
            } else if (id == R.id.gd_TamSu) {
                rssURL = "http://giadinh.net.vn/tam-su.rss";
            } else if (id == R.id.gd_PhapLuat) {
                rssURL = "http://giadinh.net.vn/phap-luat.rss";
            } else if (id == R.id.gd_VongTayNhanAi) {
                rssURL = "http://giadinh.net.vn/vong-tay-nhan-ai.rss";
            } else if (id == R.id.gd_DanSo) {
                rssURL = "http://giadinh.net.vn/dan-so.rss";
            } else if (id == R.id.gd_Yte) {
                rssURL = "http://giadinh.net.vn/y-te.rss";
            }

        }catch (Exception e){}
        // Gives the adapter a fresh empty list first, so the old category's rows disappear at once
        // and only the footer progress bar shows until the load posts its results.
        lstData= new ArrayList<Object>();
        adapter.setItems(lstData);
        adapter.notifyDataSetChanged();
        // Loads the rssURL chosen above. A failed or empty load leaves the list empty, because
        // NotifyDataToListView fills the adapter only with a non-empty result.
        threadLoadData();
        // If the article screen was showing, this switches straight back to the list so the new
        // rows are visible.
        onClickShowBackNull(0);
        DrawerLayout drawer;
        if(namesite.equals("giadinh")){
            drawer = (DrawerLayout) findViewById(R.id.drawer_layout2);
        }
        else{
            drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        }
        // Closes the drawer of whichever layout is in use; returning true lets the navigation view
        // show the item as selected.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Binds the list, adds the progress footer, attaches an empty adapter, sets the key's start
     * feed and, when online, starts the first load; after that it wires item taps and configures
     * the WebView. The load can start before the WebView is configured because the thread only
     * sets lstData and posts NotifyDataToListView, and that runnable runs on the UI thread only
     * after this method has returned.
     */
    void doKhoiTao() {
        viewFlipper=(ViewFlipper) findViewById(R.id.vfListDantri);
        lvData=(ListView) findViewById(R.id.lvDatadantri);
        // A spinning ProgressBar used as the last list row. Nothing here removes it, so it stays
        // below the rows once they load. Because it comes after the data, list positions 0 to n-1
        // match adapter positions.
        bar = new ProgressBar(this);
        // Added before setAdapter, because older Android versions throw when a footer is added
        // after the adapter is set.
        lvData.addFooterView(bar);
        adapter=new MyBaseAdapter(this);
        lvData.setAdapter(adapter);
        // Start feed for each key, including giadinh, which the nav_ chain in
        // onNavigationItemSelected does not cover.
        if(namesite.equals("danviet"))
            rssURL =  "http://danviet.vn/rss/home.rss";
        else if(namesite.equals("dantri"))
            rssURL =  "http://dantri.com.vn/trangchu.rss";
        else if(namesite.equals("vnexpress"))
            rssURL =  "http://vnexpress.net/rss/tin-moi-nhat.rss";
        else if(namesite.equals("dspl"))
            rssURL =  "http://www.doisongphapluat.com/trang-chu.rss";
        else if(namesite.equals("nongnghiep"))
            rssURL =  "http://nongnghiep.vn/rss/thoi-su-1.rss";
        else if(namesite.equals("nld"))
            rssURL =  "http://nld.com.vn/tin-moi-nhat.rss";
        else if(namesite.equals("giadinh"))
            rssURL =  "http://giadinh.net.vn/rss/xa-hoi";
        else if(namesite.equals("vietbao"))
            rssURL =  "http://vietbao.vn/rss2/trang-nhat.rss";
        else if(namesite.equals("vov"))
            rssURL =  "http://vov.vn/rss/xa-hoi-314.rss";
        else if(namesite.equals("tuoitre"))
            rssURL =  "http://tuoitre.vn/rss/tt-tin-moi-nhat.rss";
        else if(namesite.equals("vhtt"))
            rssURL =  "http://thethaovanhoa.vn/trang-chu.rss";
        // Only the start of the load depends on the connectivity check. When offline, the list
        // keeps just the footer and the dialog from addAlertDialogNull is shown. Nothing here
        // retries, so the next load comes only from a drawer pick.
        online=new CheckConection(getApplicationContext());
        if (online.checkMobileInternetConn()) {
            threadLoadData();
        } else addAlertDialogNull().show();

        // Set after online has been assigned above, so every tap can use it.
        lvData.setOnItemClickListener(onListViewClick);
        mWebview=(WebView) findViewById(R.id.wsDanTridantri);
        WebSettings ws= mWebview.getSettings();
        // A plain WebViewClient keeps pages that the article opens inside this WebView; showDetail
        // later replaces it with a client that switches JavaScript per page.
        mWebview.setWebViewClient(new WebViewClient());
        // These settings apply to every page loaded later. JavaScript is switched on here, but
        // showDetail sets it again for each article before loading.
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setPluginState(WebSettings.PluginState.ON);
        ws.setJavaScriptEnabled(true);
        ws.setBuiltInZoomControls(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setMediaPlaybackRequiresUserGesture(false);
    }


    /**
     * Handles Back before onBackPressed is reached. With the article showing, Back slides to the
     * list, schedules myLoadnull and returns true, so the key is consumed and the activity stays.
     * With the list showing, it finishes the activity and passes the key to the default handling.
     * Any other key goes straight to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean kq=true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(viewFlipper.getDisplayedChild() == 1){
                onClickShowBackLeft(0);
                // Posted 900 ms later instead of run at once, so the WebView is changed only after
                // the flip to the list has been requested.
                handler.postDelayed(myLoadnull, 900);
            }else{
                finish();kq=super.onKeyDown(keyCode, event);
            }
        }
        else
            kq=super.onKeyDown(keyCode, event);
        return kq;
    }
    /**
     * Same behaviour as Back in onKeyDown, but for a view click: from the article it slides to the
     * list and posts myLoadnull, and from the list it finishes the activity. The View argument is
     * not read. A public void method taking a View is the form that a layout onClick attribute
     * requires.
     */
    public void onClickBack(View view){
        if(viewFlipper.getDisplayedChild() == 1){
            onClickShowBackLeft(0);
            handler.postDelayed(myLoadnull, 900);
        }else{
            finish();
        }
    }
    /**
     * A tap opens the article only when online. Otherwise it shows the alert and stays on the
     * list. On a failure, such as tapping the footer row, the catch-all returns to the list.
     */
    private AdapterView.OnItemClickListener onListViewClick=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            try {
                if (online.checkMobileInternetConn()) {
                    // Flips to the article before loading it, so if showDetail throws, the catch
                    // below switches back to the list without animation.
                    onClickShowBackRight(1);
                    showDetail(position);
                } else addAlertDialogNull().show();
            }catch (Exception er){onClickShowBackNull(0);}
        }
    };
    /**
     * Loads the article at the given list position into the detail WebView. The position is the
     * ListView position, so it matches the adapter item only while the progress footer sits after
     * the data rows. Tapping the footer gives a position one past the last item, and the caller's
     * catch-all returns to the list on the resulting exception.
     */
    public void showDetail(int position){
        // A new client is set on every call and replaces the plain one from doKhoiTao.
        // onPageStarted runs for each page the WebView starts, including links followed inside the
        // article, and turns JavaScript on only when that page's URL contains one of the listed
        // fragments.
        mWebview.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The URL is lower-cased before matching, so case does not matter: a URL
                // containing /Video/ turns JavaScript on, and an ordinary article URL turns it
                // off.
                if(url.toLowerCase().contains("/video/") || url.toLowerCase().contains("video.vnexpress.net") ||url.toLowerCase().contains("tv.tuoitre.vn") || url.toLowerCase().contains("danviet.vn/video-anh") || url.toLowerCase().contains("laodong.com.vn/video") || url.toLowerCase().contains("tv.nld.com.vn") || url.toLowerCase().contains("vietbao.vn/media/") || url.toLowerCase().contains("http://vov.vn"))
                    mWebview.getSettings().setJavaScriptEnabled(true);
                else mWebview.getSettings().setJavaScriptEnabled(false);
            }
            @Override
            public void onPageFinished(WebView view, String url) {}
        });
        // Runs the same test on the item's own link before loading, so the first page already
        // starts with the right setting; onPageStarted repeats it for each later page. Each row
        // must be an RSSItem for the casts to work, and getDefaultData builds only RSSItem
        // objects.
        if(((RSSItem) adapter.getItem(position)).get_link().toLowerCase().contains("/video/") || ((RSSItem) adapter.getItem(position)).get_link().toLowerCase().contains("video.vnexpress.net") ||((RSSItem) adapter.getItem(position)).get_link().toLowerCase().contains("tv.tuoitre.vn") || ((RSSItem) adapter.getItem(position)).get_link().toLowerCase().contains("danviet.vn/video-anh") || ((RSSItem) adapter.getItem(position)).get_link().toLowerCase().contains("laodong.com.vn/video") || ((RSSItem) adapter.getItem(position)).get_link().toLowerCase().contains("tv.nld.com.vn") || ((RSSItem) adapter.getItem(position)).get_link().toLowerCase().contains("vietbao.vn/media/") || ((RSSItem) adapter.getItem(position)).get_link().toLowerCase().contains("http://vov.vn"))
            mWebview.getSettings().setJavaScriptEnabled(true);
        else  mWebview.getSettings().setJavaScriptEnabled(false);
        // This is the link as rewritten by getDefaultData, so the mobile form of the page is what
        // loads.
        mWebview.loadUrl(((RSSItem) adapter.getItem(position)).get_link());
    }
    /**
     * Switches to the given child with no animation. Both animations are cleared first because a
     * ViewFlipper keeps the last pair set by onClickShowBackRight or onClickShowBackLeft. Any
     * exception is swallowed and the screen stays as it was.
     */
    public void onClickShowBackNull(int index) {
        try {
            viewFlipper.setInAnimation(null);
            viewFlipper.setOutAnimation(null);
            viewFlipper.setDisplayedChild(index);
        } catch (Exception e) {
        }
    }
    /**
     * Sets the inback and outback pair, then switches; it is called with index 1 to open the
     * article. Both animations are set on every call because they stay on the flipper for later
     * switches.
     */
    public void onClickShowBackRight(int index){
        try {
            viewFlipper.setInAnimation(this, R.anim.inback);
            viewFlipper.setOutAnimation(this, R.anim.outback);
            viewFlipper.setDisplayedChild(index);
        }catch (Exception e){}
    }
    /**
     * Sets the innext and outnext pair; it is called with index 0 when Back or onClickBack returns
     * to the list.
     */
    public void onClickShowBackLeft(int index){
        try {
            viewFlipper.setInAnimation(this, R.anim.innext);
            viewFlipper.setOutAnimation(this, R.anim.outnext);
            viewFlipper.setDisplayedChild(index);
        }catch (Exception e){}
    }
    /**
     * Runs on the UI thread through runOnUiThread. A null or empty lstData is skipped, so the
     * adapter keeps its current items; after a drawer pick that means the empty list and the
     * footer stay on screen.
     */
    private Runnable NotifyDataToListView=new Runnable() {
        @Override
        public void run(){
            if(lstData!=null && lstData.size()>0){
                adapter.setItems(lstData);
                adapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * Each call starts a new thread and nothing cancels an earlier one. If two loads overlap, each
     * one posts NotifyDataToListView, which shows whatever lstData holds at that moment, so the
     * load that finishes last decides the list.
     */
    private void threadLoadData(){

        Thread mythread=new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    // lstData is replaced only by a list already filled, so the UI thread never
                    // sees one still being filled. If getDefaultData throws, the field is kept and
                    // the empty catch hides the error, so the screen keeps showing whatever the
                    // adapter held before.
                    lstData=new ArrayList<Object>(getDefaultData());
                    // runOnUiThread hands the adapter update to the main thread, where list
                    // changes have to be made.
                    runOnUiThread(NotifyDataToListView);
                }catch (Exception ex){}
            }
        });
        mythread.start();
    }
    /**
     * Called only from the thread started by threadLoadData, so getNewList works on rssURL off the
     * UI thread. It returns new RSSItem copies of the parsed items with each link rewritten to the
     * site's mobile form. If getNewList returns null, or a link is null, the loop throws and
     * threadLoadData's catch drops the whole load.
     */
    public ArrayList<Object> getDefaultData(){
        RssParser myParser=new RssParser();
        // rssURL is read once here; a later change to the static field does not affect this load.
        ArrayList<Object> lst = myParser.getNewList(rssURL);
        ArrayList<Object> lstMobile=new ArrayList<Object>();
        // Every parsed item must be an RSSItem, or the cast throws and the whole load is dropped.
        for (Object item:lst) {
            RSSItem mitem=new RSSItem();
            mitem.setTitle(((RSSItem)item).getTitle());
            // Tested first, so a link that matches here is never tested against the branches
            // below. String.replace changes every www in the link, not only the one in the host,
            // and then mobile=true is added as a query parameter in the same way as the last
            // branch.
            if(((RSSItem)item).get_link().contains("doisongphapluat")){
                mitem.set_link(((RSSItem)item).get_link().replace("www", "m")+(((RSSItem)item).get_link().contains("?") ? "&" : "?")+"mobile=true");
            }
            else if(((RSSItem)item).get_link().contains("vov.vn/") || ((RSSItem)item).get_link().contains("laodong.com")){
                mitem.set_link(((RSSItem)item).get_link().replace("http://", "http://m."));
            }
            else{
                // Appends mobile=true as a query parameter: "a" becomes "a?mobile=true" and
                // "a?id=1" becomes "a?id=1&mobile=true".
                mitem.set_link(((RSSItem)item).get_link()+(((RSSItem)item).get_link().contains("?") ? "&" : "?")+"mobile=true");
            }
            // Only title, link, date and image are set on the copy; nothing else from the parsed
            // item is passed on.
            mitem.setDate(((RSSItem)item).getDate());  mitem.setImage(((RSSItem)item).getImage());
            lstMobile.add(mitem);
        }
        return lstMobile;
    }


    /**
     * Builds a new dialog on each call, telling the user that an internet connection is needed. It
     * cannot be cancelled, so Back and taps outside do not close it and only OK does. OK has an
     * empty listener because a positive button already dismisses its dialog when clicked.
     */
    private AlertDialog addAlertDialogNull() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Thông Báo !");
        builder.setMessage("Cần có kết nối mạng internet để tiếp tục !");
        builder.setCancelable(false);
        builder.setIcon(R.drawable.dantri);
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                    }
                });
        // Returns the dialog without showing it; both callers call show() on it.
        return builder.create();
    }
}
