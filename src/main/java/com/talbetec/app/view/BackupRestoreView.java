/*
 * Builds the backup and restore settings screen and runs the export, search, browse and restore
 * steps behind it. Tapping one of the two rows opens BackupPopup in backup or restore mode, and
 * that popup reports the chosen button back through onBackupSelected. From there the code either
 * exports data through PNDataCtrl and then shares the file or shows where it was saved, or
 * searches for backup files and lists them, or opens a folder browser rooted at external storage.
 * Both restore routes confirm the choice, call importBackupData and, on success, show a popup
 * whose button restarts the app. The busy overlay m_doing and the search list are created on the
 * first showBackupPopup call, so that call has to happen before any onBackupSelected callback.
 */
package com.talbetec.app.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.talbetec.BRClass.common.App;
import com.talbetec.BRClass.control.BRButton;
import com.talbetec.BRClass.control.BRDoing;
import com.talbetec.BRClass.control.BRImgBtn;
import com.talbetec.BRClass.control.BRLabel;
import com.talbetec.BRClass.control.BRListView;
import com.talbetec.BRClass.control.BRPopup;
import com.talbetec.BRClass.layout.BRFrame;
import com.talbetec.BRClass.layout.BRLinear;
import com.talbetec.BRClass.layout.FrameParam;
import com.talbetec.BRClass.layout.LinearParam;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.BRClass.util.DrawUtil;
import com.talbetec.app.common.PNDataCtrl;
import com.talbetec.app.common.PNHeader;
import com.talbetec.app.common.PNSize;
import com.talbetec.app.common.PNStr;
import com.talbetec.app.format.ListInfo;
import com.jaldalor.praynote.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Acts as its own listener for the back button, the row clicks and the BackupPopup choices, and as
 * the row adapter for the search result list only.
 */
public class BackupRestoreView extends BRFrame implements BRImgBtn.OnBtnClickListener, View.OnClickListener, BackupPopup.OnBackUpPopupListener, BRListView.onListGetViewListener {

    private BRLinear m_layoutBase;
    private BRLinear m_layoutTop;
    private BRImgBtn m_btnBack;
    private BRLabel m_labelTitle;

    private BRLinear m_layoutBody;

    /**
     * Help text area, kept GONE at start and swapped with m_layoutBody by the back handlers and
     * onClick.
     */
    private ScrollView m_srcHelp;

    /**
     * Full-screen busy overlay attached to the main activity's content; it stays null until the
     * first showBackupPopup call.
     */
    private BRDoing m_doing;
    private BackupPopup m_popupBackup;
    /**
     * Backup file paths reported by the search; the select flag of at most one entry marks the
     * user's choice.
     */
    private ArrayList<ListInfo> m_arrSearchData;
    private BRPopup m_popupSearch;
    private BRListView m_listSearch;

    private BRPopup m_popupExplore;
    private BRListView m_listExplore;
    private BRLabel m_labePath;
    private ExCellLayout m_btnExploreUp;

    private BRPopup m_popupPermition;

    /**
     * Folder browser state: the current listing, the folder being shown, and the root that the up
     * button cannot go above.
     */
    private ArrayList<File> m_arrExFile;
    private String m_curpath, m_rootpath;

    public BackupRestoreView(Context context) {
        super(context);

        createControl();
    }

    private void createControl() {
        setClickable(true);
        setBackgroundColor(Color.WHITE);

        // The top bar has a fixed height, while the body and help views below it both take weight
        // 1 with zero height, so whichever one is visible fills the rest.
        m_layoutBase = new BRLinear(getContext(), BRLinear.VERTICAL);
        addView(m_layoutBase, new FrameParam(FrameParam.MATCH_PARENT, FrameParam.MATCH_PARENT));

        //top
        m_layoutTop = new BRLinear(getContext(), BRLinear.HORIZONTAL);
        m_layoutTop.setBackgroundColor(0xFF555555);
        m_layoutBase.addView(m_layoutTop, new LinearParam(FrameParam.MATCH_PARENT, PNSize.SettingTopHeight));
        LinearParam btnparam = new LinearParam(PNSize.MonthBtnHeight, PNSize.MonthBtnHeight, 0, Gravity.CENTER_VERTICAL);
        LinearParam laybelParam = new LinearParam(0, LinearParam.MATCH_PARENT, 130, 0, 0, PNSize.SizeBtnWidth, 0);
        m_btnBack = new BRImgBtn(getContext(), R.drawable.btn_circle_w, R.drawable.img_back_w, this);
        m_labelTitle = CreateUtil.createLabel(getContext(), PNStr.ID_BACKUP_RESTORE, Gravity.CENTER, 20, PNHeader.CTextWhite);
        m_layoutTop.addView(m_btnBack, btnparam);
        m_layoutTop.addView(m_labelTitle, laybelParam);

        m_layoutBody = new BRLinear(getContext(), BRLinear.VERTICAL);
        m_layoutBase.addView(m_layoutBody, new LinearParam(FrameParam.MATCH_PARENT, 0, 1));

        // The row index becomes the row's view id, and onClick maps that id back to an action: 0
        // opens backup, 1 opens restore.
        String[] arrTitle = {PNStr.ID_BACKUP2, PNStr.ID_RESTORE2};
        for (int i = 0; i < arrTitle.length; i++) {
            BRLinear layoutCell = new BRLinear(getContext(), BRLinear.HORIZONTAL);
            layoutCell.setPadding(0, 0, PNSize.padding15, 0);
            layoutCell.setGravity(Gravity.CENTER_VERTICAL);
            layoutCell.setBackground(DrawUtil.getRectBorder(Color.WHITE, 0xFFC5C5C5, 1, DrawUtil.TYPE_BORDER_BOTTOM));
            m_layoutBody.addView(layoutCell, new LinearParam(LinearParam.MATCH_PARENT, PNSize.SettingCellHeight));
            BRLabel labelTitle = CreateUtil.createLabel(getContext(), arrTitle[i], 19, 16, PNHeader.CTextBlack);
            layoutCell.addView(labelTitle, new LinearParam(PNSize.SettingLeftWidth, LinearParam.MATCH_PARENT, PNSize.padding20, 0, 0, 0));

            // Reordering or adding titles changes which popup mode each row opens, because onClick
            // matches on these ids.
            layoutCell.setId(i);
            layoutCell.setOnClickListener(this);
            switch (i) {
                case 0:
                    break;
                case 1:
                    break;
                case 2:
                    break;
                default:
                    break;
            }
        }

        m_srcHelp = new ScrollView(getContext());
        // Shares the space with m_layoutBody; it is hidden at the end of createControl so the rows
        // show first.
        m_layoutBase.addView(m_srcHelp, new LinearParam(LinearParam.MATCH_PARENT, 0, 1));
        BRLinear helpLayout = new BRLinear(getContext());
        m_srcHelp.addView(helpLayout);

        BRLabel labelHelp = CreateUtil.createLabel(getContext(), PNStr.get(599), 19, 15, PNHeader.CTextBlack);
        labelHelp.setTypeLabelLen(0);
        labelHelp.setPadding(PNSize.padding7, PNSize.padding15, PNSize.padding7, PNSize.padding10);
        helpLayout.addView(labelHelp, LinearParam.MATCH_PARENT, LinearParam.MATCH_PARENT);
        m_srcHelp.setVisibility(View.GONE);
    }

    /**
     * The first back press leaves the help text and brings back the rows and the screen title; any
     * later press hides this whole view.
     */
    public void pressBackKey() {
        if (m_srcHelp.getVisibility() == View.VISIBLE) {
            m_srcHelp.setVisibility(View.GONE);
            m_layoutBody.setVisibility(View.VISIBLE);
            m_labelTitle.setText(PNStr.ID_BACKUP_RESTORE);
        } else {
            setVisibility(View.GONE);
        }
    }

    @Override
    public void onBtnClick(View v) {
        // Applies the same two-step back rule as pressBackKey to the on-screen back button.
        if (v.equals(m_btnBack)) {
            if (m_srcHelp.getVisibility() == View.VISIBLE) {
                m_srcHelp.setVisibility(View.GONE);
                m_layoutBody.setVisibility(View.VISIBLE);
                m_labelTitle.setText(PNStr.ID_BACKUP_RESTORE);
            } else {
                setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Ids 0 and 1 come from the rows built in createControl; id 2 switches to the help text
        // and changes the title.
        if (v.getId() == 0) {
            showBackupPopup(BackupPopup.TYEP_BACKUP);
        } else if (v.getId() == 1) {
            showBackupPopup(BackupPopup.TYEP_RESTORE);
        } else if (v.getId() == 2) {
            m_srcHelp.setVisibility(View.VISIBLE);
            m_layoutBody.setVisibility(View.GONE);
            m_labelTitle.setText(PNStr.ID_HELP);
        }
    }

    /**
     * Creates the popup, the overlay and the search list once, then reuses them on every later
     * call; only the popup mode changes between calls.
     */
    private void showBackupPopup(int type) {
        if (m_popupBackup == null) {
            m_popupBackup = new BackupPopup(getContext(), this);

            // The parent check detaches the overlay if it is already attached somewhere, before it
            // is added to the main activity's content below.
            m_doing = new BRDoing(getContext());
            if (m_doing.getParent() != null) {
                ((ViewGroup) m_doing.getParent()).removeView(m_doing);

                m_doing.setFocusable(false);
                if (App.getInstance() != null && App.getMainActivity() != null)
                    App.getMainActivity().removContentView(m_doing);
            }

            // Needs App.getMainActivity() to be non-null. Matching the parent in both directions
            // and calling bringToFront lets the overlay cover the whole screen when shown.
            App.getMainActivity().addContentView(m_doing, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            m_doing.setFocusable(true);
            m_doing.bringToFront();

            // The search branch of onBackupSelected clears and fills this list, so it depends on
            // this line having run.
            m_arrSearchData = new ArrayList<>();
        }
        m_popupBackup.show(type);
    }

    /**
     * Builds the result popup once, with this view as the list adapter. Each call resizes the
     * popup, sorts the results and refreshes the list. With 5 results the popup gets the fixed
     * SearchPopupHeight so the list scrolls; with 3 it wraps its content.
     */
    private void showSearchPopup() {
        if (m_popupSearch == null) {
            m_popupSearch = new BRPopup(getContext(), BRPopup.TYPE_POPUP_BTN2);
            m_popupSearch.setTextTitle(PNStr.ID_SEARCHRESULT);
            BRLinear searchLayout = new BRLinear(getContext(), BRLinear.VERTICAL);
            searchLayout.setLayoutParams(new FrameParam(FrameParam.MATCH_PARENT, FrameParam.WRAP_CONTENT));

            m_listSearch = new BRListView(getContext(), this);
            searchLayout.addView(m_listSearch, new LinearParam(LinearParam.MATCH_PARENT, LinearParam.WRAP_CONTENT));

            m_popupSearch.setCustomView(searchLayout);

        }
        if (m_arrSearchData.size() > 4) {
            m_popupSearch.setSize(PNSize.SearchPopupWidth, PNSize.SearchPopupHeight);
        } else {
            m_popupSearch.setSize(PNSize.SearchPopupWidth, FrameParam.WRAP_CONTENT);
        }
        m_popupSearch.show();
        // AscSearchCompare orders paths in descending string order, so "b.gyq" comes before
        // "a.gyq". The sort runs before setSize and the refresh, so the list is drawn already
        // sorted.
        Collections.sort(m_arrSearchData, new AscSearchCompare());
        m_listSearch.setSize(m_arrSearchData.size());
        m_listSearch.notifyDataSetChanged();

        // A new listener replaces the old one each time the popup is shown.
        m_popupSearch.setOnPopupBtnListener(new BRPopup.OnPopupBtnListener() {
            @Override
            public boolean onSelectPopupBtn(BRPopup _view, int _idReturn) {
                if (_idReturn == BRPopup.RETURN_OK) {
                    // Takes the first entry whose select flag is set. If none is set, a toast is
                    // shown and no restore starts.
                    int nIndex = -1;
                    for (int i = 0; i < m_arrSearchData.size(); i++) {
                        if (m_arrSearchData.get(i).select) {
                            nIndex = i;
                            break;
                        }
                    }
                    if (nIndex < 0) {
                        BRPopup.showToast(getContext(), PNStr.get(529));
                        return true;
                    }

                    // Copied into a final local so the nested confirmation and import callbacks
                    // can use the chosen path.
                    final String url = m_arrSearchData.get(nIndex).text;

                    // A second confirmation is needed before anything is overwritten; only
                    // RETURN_OK starts the import.
                    BRPopup popup = new BRPopup(getContext(), BRPopup.TYPE_POPUP_BTN2);
                    popup.setText(PNStr.get(531));
                    popup.show();
                    popup.setOnPopupBtnListener(new BRPopup.OnPopupBtnListener() {

                        @Override
                        public boolean onSelectPopupBtn(BRPopup _view, int _idReturn) {
                            if (_idReturn == BRPopup.RETURN_OK) {
                                m_doing.show("Processing");
                                // The result comes back through ended(), where a null object means
                                // the import failed, and the overlay is hidden before either
                                // outcome is reported.
                                PNDataCtrl.getInstance().importBackupData(url, new PNDataCtrl.OnDataTaskListener() {

                                    @Override
                                    public void ended(Object obj) {
                                        m_doing.hide();
                                        // A file that could not be read restores nothing and keeps the old data.
                                        if (obj == null) {
                                            BRPopup.showToast(getContext(), PNStr.get(527));
                                            return;
                                        }
                                        // Back is disabled on this popup, so its button, which
                                        // restarts the app, is the only way to leave it after a
                                        // successful restore.
                                        BRPopup popup = new BRPopup(getContext(), PNStr.get(530));
                                        popup.setUseBackEvent(false);
                                        popup.show();
                                        popup.setOnPopupBtnListener(new BRPopup.OnPopupBtnListener() {

                                            @Override
                                            public boolean onSelectPopupBtn(BRPopup _view, int _idReturn) {
                                                App.getMainActivity().restartApp();
                                                return true;
                                            }
                                        });


                                    }
                                });
                            }
                            return true;
                        }
                    });

                }
                return true;
            }
        });
    }

    /**
     * Accepts any file whose name contains ".gyq" anywhere, because the check uses indexOf rather
     * than the ending. For example, "a.gyq.txt" passes, while "a.txt" only gets toast 532. The
     * confirm, import and restart flow matches the one in the search list, except that this
     * success popup keeps the back event.
     */
    private void selectExlore(final File file) {
        int find = file.getName().indexOf(".gyq");

        if (find >= 0) {
            BRPopup popup = new BRPopup(getContext(), BRPopup.TYPE_POPUP_BTN2);
            popup.setText(PNStr.get(531));
            popup.show();
            popup.setOnPopupBtnListener(new BRPopup.OnPopupBtnListener() {

                @Override
                public boolean onSelectPopupBtn(BRPopup _view, int _idReturn) {
                    if (_idReturn == BRPopup.RETURN_OK) {
                        m_doing.show("Processing");
                        PNDataCtrl.getInstance().importBackupData(file.getAbsolutePath(), new PNDataCtrl.OnDataTaskListener() {
                            @Override
                            public void ended(Object obj) {
                                m_doing.hide();
                                // A file that could not be read restores nothing and keeps the old data.
                                if (obj == null) {
                                    BRPopup.showToast(getContext(), PNStr.get(527));
                                    return;
                                }
                                BRPopup popup = new BRPopup(getContext(), PNStr.get(530));
                                popup.show();
                                popup.setOnPopupBtnListener(new BRPopup.OnPopupBtnListener() {

                                    @Override
                                    public boolean onSelectPopupBtn(BRPopup _view, int _idReturn) {
                                        App.getMainActivity().restartApp();
                                        return true;
                                    }
                                });

                            }
                        });
                    }
                    return true;
                }
            });

        } else {
            BRPopup.showToast(getContext(), PNStr.get(532));
        }
    }

    /**
     * Creates the browser popup once. Every call then resets both the root and the current folder
     * to the external storage directory and lists it, so the browser always opens at the root.
     */
    private void showExplorePopup() {
        if (m_popupExplore == null) {
            m_arrExFile = new ArrayList<>();

            m_popupExplore = new BRPopup(getContext(), BRPopup.TYPE_POPUP_BTN2);
            m_popupExplore.setSize(PNSize.ExplorePopupWidth, PNSize.ExplorePopupHeight);
            m_popupExplore.setTextTitle(PNStr.ID_DIRECT);

            BRLinear exploreLayout = new BRLinear(getContext(), BRLinear.VERTICAL);
            exploreLayout.setLayoutParams(new FrameParam(FrameParam.MATCH_PARENT, FrameParam.WRAP_CONTENT));
            m_labePath = CreateUtil.createLabel(getContext(), 19, 16, 0xFF666666, 0);
            m_labePath.setBackgroundResource(R.drawable.row_bg);
            m_labePath.setPadding(PNSize.padding10, 0, 0, 0);

            m_btnExploreUp = new ExCellLayout(getContext());
            m_btnExploreUp.img.setBackgroundResource(R.drawable.exp_arrow);
            m_btnExploreUp.label.setText("....");
            // The up row does nothing at the root; anywhere else it moves to the parent folder
            // computed by getTopPath.
            m_btnExploreUp.btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!m_curpath.equals(m_rootpath)) {
                        exploreFolder(new File(getTopPath(m_curpath)));
                    }
                }
            });

            // Reuses convertView when one is given. Rows whose position is past the end of
            // m_arrExFile are cleared instead of filled.
            m_listExplore = new BRListView(getContext(), new BRListView.onListGetViewListener() {
                @Override
                public View getView(BRListView listView, int position, View convertView, ViewGroup parent) {
                    ExCellLayout layoutRow;
                    if (convertView == null) {
                        layoutRow = new ExCellLayout(getContext());
                    } else {
                        layoutRow = (ExCellLayout) convertView;
                    }

                    if (m_arrExFile != null && position < m_arrExFile.size()) {
                        File file = m_arrExFile.get(position);
                        if (file.isDirectory()) {
                            layoutRow.img.setBackgroundResource(R.drawable.img_folder);
                        } else {
                            layoutRow.img.setBackgroundResource(R.drawable.img_file);
                        }
                        layoutRow.label.setText(file.getName());
                        // The absolute path is stored in the button's tag. The click handler
                        // rebuilds the File from that tag and either opens it as a folder or tries
                        // it as a backup through selectExlore.
                        layoutRow.btn.setTag(file.getAbsolutePath());
                        layoutRow.btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (v.getTag() != null && v.getTag() instanceof String) {
                                    String strPath = (String) v.getTag();
                                    File file = new File(strPath);
                                    if (file.isDirectory()) {
                                        exploreFolder(file);
                                    } else {
                                        selectExlore(file);
                                    }
                                }
                            }
                        });
                    } else {
                        // Color 0 is fully transparent, which blanks the icon of an unused row.
                        layoutRow.img.setBackgroundColor(0);
                        layoutRow.label.setText("");
                    }
                    return layoutRow;
                }
            });

            exploreLayout.addView(m_labePath, new LinearParam(LinearParam.MATCH_PARENT, PNSize.ExploreCellHeight));
            exploreLayout.addView(m_btnExploreUp, new LinearParam(LinearParam.MATCH_PARENT, PNSize.ExploreCellHeight));

            exploreLayout.addView(m_listExplore, new LinearParam(LinearParam.MATCH_PARENT, 0, 1));

            m_popupExplore.setCustomView(exploreLayout);
        }

        // The root is recomputed on every show, so m_curpath never carries over from an earlier
        // session.
        m_rootpath = Environment.getExternalStorageDirectory().getAbsolutePath();
        m_curpath = m_rootpath;
        exploreFolder(new File(m_rootpath));
        m_popupExplore.show();
    }

    /**
     * Serves rows for m_listSearch only and returns null for any other list; the folder browser
     * list uses its own adapter.
     */
    @Override
    public View getView(BRListView listView, int position, View convertView, ViewGroup parent) {
        if (listView.equals(m_listSearch)) {
            ListLayout cellLayout;
            if (convertView == null) {
                cellLayout = new ListLayout(getContext());
                cellLayout.setBackground(DrawUtil.getRectBorder(0xFFF4F4F4, 0xFFCCCCCC, 1, DrawUtil.TYPE_BORDER_BOTTOM));
            } else {
                cellLayout = (ListLayout) convertView;
            }

            // The radio image reflects the entry's select flag, which is rebuilt from the data on
            // every refresh.
            if (m_arrSearchData.get(position).select) {
                cellLayout.check.setBackImageForBug(R.drawable.radio_on);
            } else {
                cellLayout.check.setBackImageForBug(R.drawable.radio_off);
            }

            // The position is stored as the view id so the click handler can find its entry. Every
            // flag is cleared before one is set. For example, tapping the second of three rows
            // leaves the flags as false, true, false.
            cellLayout.check.setId(position);
            cellLayout.check.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    for (int i = 0; i < m_arrSearchData.size(); i++) {
                        m_arrSearchData.get(i).select = false;
                    }
                    m_arrSearchData.get(v.getId()).select = true;
                    m_listSearch.notifyDataSetChanged();
                }
            });

            // The label repeats the radio button's handler, so tapping anywhere on the text also
            // selects the row.
            cellLayout.label.setId(position);
            cellLayout.label.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    for (int i = 0; i < m_arrSearchData.size(); i++) {
                        m_arrSearchData.get(i).select = false;
                    }
                    m_arrSearchData.get(v.getId()).select = true;
                    m_listSearch.notifyDataSetChanged();
                }
            });

            cellLayout.label.setText(m_arrSearchData.get(position).text);
            return cellLayout;
        }
        return null;
    }

    /**
     * Search result row: a spacer, a 35-size radio button, another spacer, and a label that takes
     * the remaining width.
     */
    class ListLayout extends BRLinear {
        BRLabel label;
        BRButton check;

        public ListLayout(Context context) {
            super(context);
            // Uses AbsListView.LayoutParams because these rows are placed inside a list view.
            setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            setPadding(PNSize.padding10, PNSize.padding15, PNSize.padding10, PNSize.padding15);

            View padding = CreateUtil.createDummyView(getContext(), false, 0, PNSize.padding10);
            addView(padding);
            check = new BRButton(getContext());

            addView(check, new LinearParam(PNSize.padding35, PNSize.padding35, 0, 0, Gravity.CENTER));

            padding = CreateUtil.createDummyView(getContext(), false, 0, PNSize.padding10);
            addView(padding);

            label = CreateUtil.createLabel(getContext(), 19, 15, PNHeader.CTextBlack);
            label.setTypeLabelLen(0);
            label.setPadding(PNSize.padding10, PNSize.padding15, PNSize.padding10, PNSize.padding15);

            addView(label, new LinearParam(0, LinearParam.WRAP_CONTENT, 1));

        }


    }

    /**
     * On API 23 and above, the write permission is checked first; below that it is treated as
     * granted. The result only controls whether the e-mail chooser opens, and the export itself
     * always runs.
     */
    @Override
    public void onBackupSelected(int index) {

        boolean canPermission = true;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {

        } else {
            if (getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                canPermission = false;
            }
        }

        final boolean canShare = canPermission;
        switch (index) {
            // The export is called with a null argument. On success, obj is treated as the path
            // string of the written file.
            case BackupPopup.BTN_ID_EMAIL_B:
                m_doing.show("Processing");
                PNDataCtrl.getInstance().exportBackupData(null, new PNDataCtrl.OnDataTaskListener() {

                    @Override
                    public void ended(Object obj) {

                        // The export still runs without permission; only the share chooser is
                        // skipped and a toast shown. A null result means the export failed.
                        if (obj == null) {
                            BRPopup.showToast(getContext(), PNStr.get(527));
                        } else if (canShare) {
                            Intent emailIntent = new Intent(Intent.ACTION_SEND);
                            emailIntent.setType("text/plain");
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                File file = new File((String) obj);
                                Uri contentUri = FileProvider.getUriForFile(getContext(), "com.jaldalor.praynote.fileprovider", file);
                                emailIntent.putExtra(Intent.EXTRA_STREAM, contentUri);

                            } else {
                                emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + obj));
                            }
                            // The recipient list holds a single empty string, so the user fills in
                            // the address in the mail app.
                            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
                            App.getMainActivity().startActivity(Intent.createChooser(emailIntent, "E-mail"));
                        } else {
                            BRPopup.showToast(getContext(), PNStr.get(562));
                        }
                        // The overlay is hidden after every outcome: failure, share, or the
                        // no-permission toast.
                        m_doing.hide();
                    }

                });
                break;
            case BackupPopup.BTN_ID_MEMORY_B:
                m_doing.show("Processing");
                PNDataCtrl.getInstance().exportBackupData(null, new PNDataCtrl.OnDataTaskListener() {

                    @Override
                    public void ended(Object obj) {
                        m_doing.hide();
                        if (obj == null) {
                            BRPopup.showToast(getContext(), PNStr.get(527));
                        } else {
                            // The saved location is shown by appending the returned path to
                            // message 526 in a one-button popup.
                            String str = PNStr.get(526) + obj;
                            BRPopup popup = new BRPopup(getContext(), BRPopup.TYPE_POPUP_BTN1);

                            popup.show(str);
                        }
                    }

                });
                break;
            case 2:

                break;
            case 3:

                break;
            case 4:

                break;
            // Results from any earlier search are cleared first. find() inserts each path at index
            // 0, searching() forwards folder names to the overlay text, and ended() shows toast
            // 528 when nothing was found, or the result popup otherwise.
            case BackupPopup.BTN_ID_SEARCH_R:
                m_arrSearchData.clear();
                m_doing.show("doing");
                PNDataCtrl.getInstance().searhchFile(new PNDataCtrl.OnSearchTaskListener() {

                    @Override
                    public void ended(Object obj) {
                        m_doing.hide();
                        if (m_arrSearchData.size() <= 0) {
                            BRPopup.showToast(getContext(), PNStr.get(528));
                        } else {
                            showSearchPopup();
                        }
                    }

                    @Override
                    public void searching(String foldername) {
                        // Goes through mActionHandler so that changeText runs on the looper the
                        // handler was created on, not on whichever thread called searching().
                        Message msg = new Message();
                        msg.obj = foldername;
                        mActionHandler.sendMessage(msg);
                    }

                    @Override
                    public void find(String filePath) {
                        m_arrSearchData.add(0, new ListInfo(filePath));
                    }
                });

                break;
            case BackupPopup.BTN_ID_MEMORY_R:
                showExplorePopup();
                break;
            case 12:

                break;
            default:
                break;
        }

    }


    private static final int NUM_1 = 1;
    private static final int NUM_2 = 2;

    /**
     * Expects msg.obj to be a String folder name and shows it as the overlay's progress text.
     */
    public Handler mActionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String strFolder = (String) msg.obj;
            m_doing.changeText(strFolder);
        }
    };

    /**
     * Browser row: a full-size button behind everything takes the taps, with an icon near the left
     * edge and a label starting after the icon width plus padding25.
     */
    class ExCellLayout extends BRFrame {
        BRLabel label;
        BRButton btn;
        View img;

        public ExCellLayout(Context context) {
            super(context);
            setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, PNSize.ExploreCellHeight));

            btn = CreateUtil.createButton(getContext(), R.drawable.row_bg, null);
            img = new View(getContext());
            label = CreateUtil.createLabel(getContext(), 19, 14, Color.BLACK);

            addView(btn, FrameParam.MATCH_PARENT, FrameParam.MATCH_PARENT);
            addView(img, new FrameParam(PNSize.padding15, 0, 0, 0, PNSize.FolderImgSize, PNSize.FolderImgSize, Gravity.CENTER_VERTICAL));
            int left = PNSize.FolderImgSize + PNSize.padding25;
            addView(label, new FrameParam(left, 0, 0, 0, FrameParam.MATCH_PARENT, FrameParam.MATCH_PARENT, Gravity.CENTER_VERTICAL));
        }

    }

    /**
     * Puts folders before files and treats every other pair as equal. Collections.sort is stable,
     * so running it after AscCompare keeps names in order inside each group. For example, [b.gyq,
     * a/, c/] becomes [a/, b.gyq, c/] by name and then [a/, c/, b.gyq].
     */
    static class FolderCompare implements Comparator<File> {
        public int compare(File pFirst, File pSecond) {
            if (!pFirst.isDirectory() && pSecond.isDirectory()) {
                return 1;
            } else if (pFirst.isDirectory() && !pSecond.isDirectory()) {
                return -1;
            }
            return 0;
        }
    }

    /**
     * Plain String.compareTo, so it is case-sensitive and "Z" sorts before "a".
     */
    static class AscCompare implements Comparator<File> {
        public int compare(File pFirst, File pSecond) {
            return pFirst.getName().compareTo(pSecond.getName());
        }

    }

    /**
     * Compares second against first, so the order is descending despite the class name.
     */
    static class AscSearchCompare implements Comparator<ListInfo> {
        public int compare(ListInfo pFirst, ListInfo pSecond) {
            return pSecond.text.compareTo(pFirst.text);
        }
    }

    /**
     * Returns true on API 22 and below or when write permission is already granted. Otherwise it
     * either shows a popup that can open the app's settings page, or asks the system for the
     * permission, and returns false. A NullPointerException, such as one from a null main
     * activity, shows toast 562 and also returns false.
     */
    public boolean checkPermisson() {
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                if (getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    if (App.getMainActivity().shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // The field check keeps only one rationale popup open at a time.
                        if (m_popupPermition == null) {
                            m_popupPermition = new BRPopup(getContext(), BRPopup.TYPE_POPUP_BTN2, PNStr.get(561), new BRPopup.OnPopupBtnListener() {
                                @Override
                                public boolean onSelectPopupBtn(BRPopup _view, int _idReturn) {
                                    if (_idReturn == BRPopup.RETURN_OK) {
                                        Intent in = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        in.setData(Uri.parse("package:com.jaldalor.praynote"));
                                        getContext().startActivity(in);
                                    } else {
                                        // Declining the popup closes the whole backup screen.
                                        setVisibility(View.GONE);
                                    }

                                    // Clearing the field lets a later check show the popup again.
                                    m_popupPermition = null;
                                    return true;
                                }
                            });
                            m_popupPermition.setUseBackEvent(false);
                            m_popupPermition.show();
                        }
                    } else {
                        App.getMainActivity().requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PNHeader.PERMISSION_CODE);
                    }
                    return false;
                }
            }
        } catch (NullPointerException ne) {
            ne.printStackTrace();
            BRPopup.showToast(getContext(), PNStr.get(562));
            return false;
        }
        return true;
    }

    /**
     * Scans backwards from the second-to-last character, so a single trailing slash is skipped.
     * For example, "/storage/emulated/0" gives "/storage/emulated". A path with no slash returns
     * null.
     */
    private String getTopPath(String curpath) {
        for (int i = curpath.length() - 2; i >= 0; i--) {
            if (curpath.charAt(i) == '/') {
                return curpath.substring(0, i);
            }
        }
        return null;
    }

    /**
     * Updates the current path and the path label before listing, so they change even when the
     * folder cannot be read. In that case the list just shows zero rows, and the old m_arrExFile
     * contents are left in place.
     */
    private void exploreFolder(File file) {
        m_curpath = file.getAbsolutePath();
        m_labePath.setText(m_curpath);
        File[] arrFiles = file.listFiles();
        // listFiles() returns null for folders that cannot be read
        if (m_arrExFile == null || arrFiles == null) {
            m_listExplore.setSize(0);
        } else {
            m_arrExFile.clear();
            for (int i = 0; i < arrFiles.length; i++)
                m_arrExFile.add(arrFiles[i]);

            // Sorting by name first and then by type gives folders alphabetically, followed by
            // files alphabetically.
            Collections.sort(m_arrExFile, new AscCompare());
            Collections.sort(m_arrExFile, new FolderCompare());
            m_listExplore.setSize(m_arrExFile.size());
        }
        m_listExplore.notifyDataSetChanged();
    }
}
