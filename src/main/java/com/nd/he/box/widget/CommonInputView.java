/*
 * Wires an input bar made of a rich-text editor, an emoji panel, an image grid and a send button,
 * all found under one root view. The constructor looks up the views and picks the simple or image
 * layout. After that, the text watcher and click handler keep the send button, the counters and
 * the panels in step with what the user types or taps. Public methods let the host show or hide
 * the bar, set limits, supply images and receive the send event. Panels are toggled with GONE, and
 * at most one of the emoji or image panels is shown by the click paths.
 */
package com.nd.he.box.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.games.richview.RichEditor;
import com.box.games.richview.utils.RichTextUtil;
import com.box.games.richview.widget.EmojiLayout;
import com.box.selectimage.model.entity.BaseMedia;
import com.nd.he.box.R;
import com.nd.he.box.adapter.ImageAdapter;
import com.nd.he.box.callback.InputSendCallBack;
import com.nd.he.box.utils.KeyboardUtils;
import com.nd.he.box.utils.StringUtil;

import java.util.ArrayList;

public class CommonInputView implements TextWatcher, View.OnClickListener {
    private View rootView;
    private Context context;
    private ImageAdapter imageAdapter;
    /**
     * 发送回调
     */
    private InputSendCallBack sendCallBack;

    private RelativeLayout inputLayout;
    private RecyclerView imageRecycler;
    private ImageView faceButton, imageButton;
    private EmojiLayout emojiLayout;
    private LinearLayout faceLayout;
    private View bgView;
    private RichEditor contentEditor;
    private TextView contentLengthView;
    private TextView maxWordsView;
    /**
     * 是否开启字数限制
     */
    private boolean limitEnabled;
    private TextView replyView;
    private ArrayList<BaseMedia> mediaList = new ArrayList<>();
    /**
     * 监听焦点变化
     */
    private boolean focusListening = true;
    /**
     * Mode values read by initViews and onClick; any value other than MODE_SIMPLE takes the image
     * path.
     */
    public static final int MODE_WITH_IMAGE = 2;
    public static final int MODE_SIMPLE = 4;
    /**
     * 输入框隐藏时显示的布局
     */
    private LinearLayout replyLayout;
    /**
     * 同步展示输入内容
     */
    private TextView richTextView;
    /**
     * 输入字数
     */
    private TextView countView;
    /**
     * 是否显示输入字数
     */
    private boolean countEnabled;
    /**
     * 输入模式
     */
    private int mode;

    /**
     * Leaves mode at 0, which is not MODE_SIMPLE, so the image grid and adapter are built.
     */
    public CommonInputView(Context context, View rootView) {
        this.rootView = rootView;
        this.context = context;
        initViews();
    }

    public CommonInputView(Context context, View rootView, int mode) {
        this.rootView = rootView;
        this.context = context;
        // Mode must be stored before initViews, because initViews reads it to choose the layout.
        this.mode = mode;
        initViews();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        inputLayout = (RelativeLayout) rootView.findViewById(R.id.rl_input);
        contentEditor = (RichEditor) rootView.findViewById(R.id.et_write_content);
        contentLengthView = (TextView) rootView.findViewById(R.id.tv_content_length);
        maxWordsView = (TextView) rootView.findViewById(R.id.tv_words_max);
        replyView = (TextView) rootView.findViewById(R.id.tv_reply_comment);
        faceLayout = (LinearLayout) rootView.findViewById(R.id.ly_face);
        faceButton = (ImageView) rootView.findViewById(R.id.iv_face);
        imageButton = (ImageView) rootView.findViewById(R.id.iv_input_image);
        emojiLayout = (EmojiLayout) rootView.findViewById(R.id.el_face);
        imageRecycler = (RecyclerView) rootView.findViewById(R.id.rv_input_image);
        bgView = rootView.findViewById(R.id.v_bg);

        bgView.setOnClickListener(this);
        contentEditor.addTextChangedListener(this);
        replyView.setOnClickListener(this);
        imageButton.setOnClickListener(this);
        faceButton.setOnClickListener(this);
        StringUtil.applyInputFilter(contentEditor);
        setupFocusListener();
        // In simple mode imageAdapter stays null, so the methods that guard on it (setMediaList,
        // setAdapterFragment and the list reset) do nothing.
        if(mode == MODE_SIMPLE) {
            setupSimpleMode();
        } else {
            initImageRecycler();
            imageAdapter = new ImageAdapter(context, R.layout.item_image);
            // The adapter starts on this class's own mediaList, which resetMedia later clears.
            imageAdapter.setData(mediaList);
            imageRecycler.setAdapter(imageAdapter);
            setVisible(imageRecycler, false);
        }
    }



    /**
     * 初始化列表
     */
    private void initImageRecycler() {
        if (imageRecycler != null) {
            imageRecycler.setNestedScrollingEnabled(false);
            imageRecycler.setHasFixedSize(true);
            // The image grid has four columns.
            GridLayoutManager manager = new GridLayoutManager(context, 4);
            imageRecycler.setLayoutManager(manager);
        }
    }

    /**
     * 设置最大字数并显示字数统计
     */
    public void showMaxLength(int maxLength) {
        // setFilters replaces the editor's whole filter array, so after this call the length
        // filter is the only InputFilter it holds.
        applyMaxLength(maxLength);
        maxWordsView.setText("/" + maxLength);
        contentLengthView.setText("0");
        limitEnabled = true;
    }

    /**
     * 不限制字数
     */
    public void clearMaxLength() {
        // 1000000 acts as a practical no-limit. With limitEnabled false, afterTextChanged stops
        // updating the counter views.
        applyMaxLength(1000000);
        limitEnabled = false;
    }


    private void applyMaxLength(int count) {
        contentEditor.setFilters(new InputFilter[]{new InputFilter.LengthFilter(count)});
        contentEditor.setEditTextMaxLength(count);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Length is counted on trimmed text, so "  ab " gives 2 and whitespace alone keeps the
        // send button disabled.
        String reply = contentEditor.getText().toString().trim();
        int length = reply.length();
        if (length > 0) {
            replyView.setEnabled(true);
        } else {
            replyView.setEnabled(false);
        }
        //是否开启字数统计
        if (limitEnabled) {
            contentLengthView.setText("" + length);
            // The counter is drawn in red once any text is present, and in the max_length color
            // when the text is empty.
            if (length > 0) {
                contentLengthView.setTextColor(ContextCompat.getColor(context, R.color.color_tv_red_f8));
            } else {
                contentLengthView.setTextColor(ContextCompat.getColor(context, R.color.max_length));
            }
        }

        // countView is only updated while a mirror view is bound through bindCounter. The mirror
        // then shows the trimmed text parsed as rich text.
        if (richTextView != null) {
            if (countEnabled && countView != null) {
            countView.setText(String.valueOf(reply.length()));
            }
            richTextView.setText(RichTextUtil.parse(context, reply));
        }

        // Any edit, including setContent, collapses the image grid.
        if (imageRecycler.getVisibility() == View.VISIBLE) {
            imageRecycler.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.v_bg:
                hideInput();
                break;
            case R.id.tv_reply_comment:
                // In simple mode the button reads "complete" and only closes the bar, without
                // calling sendCallBack.
                if (mode == MODE_SIMPLE) {
                    hideInput();
                } else {
                    if (sendCallBack != null) {
                        sendCallBack.onSend();
                    }
                }
                break;
            case R.id.iv_face:
                showFacePanel();
                break;
            case R.id.iv_input_image:
                showImagePanel();
                break;
        }
    }

    /**
     * 重置数据
     */
    private void resetMedia() {
        // Clears the panel state, then empties this class's own list and hands it back to the
        // adapter. The grid shows nothing even if setMediaList had given the adapter a different
        // list.
        emojiLayout.hideSoftInput();
        faceButton.setSelected(false);
        imageButton.setSelected(false);
        setVisible(emojiLayout, false);
        setVisible(imageRecycler, false);


        if (imageAdapter != null) {
            mediaList.clear();
            imageAdapter.setData(mediaList);
        }
    }

    /**
     * 展示表情面板
     */
    private void showFacePanel() {
        // Hides the soft keyboard so the emoji panel takes its place, and selects only the face
        // button.
        emojiLayout.hideSoftInput();
        faceButton.setSelected(true);
        imageButton.setSelected(false);
        setVisible(emojiLayout, true);
        setVisible(imageRecycler, false);
    }

    /**
     * 展示图片面板
     */
    private void showImagePanel() {
        // Does the same as showFacePanel, but swaps in the image grid.
        emojiLayout.hideSoftInput();
        faceButton.setSelected(false);
        imageButton.setSelected(true);
        setVisible(emojiLayout, false);
        setVisible(imageRecycler, true);
    }

    /**
     * 隐藏输入框
     */
    public void hideInput() {
        // The optional replyLayout acts as a collapsed placeholder, shown whenever the input bar
        // is hidden.
        if (replyLayout != null) {
            setVisible(replyLayout, true);
        }
        setVisible(inputLayout, false);
        // Making the editor unfocusable here is why showInput must make it focusable again before
        // opening the keyboard.
        contentEditor.setFocusable(false);
        KeyboardUtils.hideKeyboard(context, contentEditor);
    }

    /**
     * 隐藏表情和图片面板
     */
    private void hidePanels() {
        setVisible(emojiLayout, false);
        setVisible(imageRecycler, false);
        faceButton.setSelected(false);
        imageButton.setSelected(false);
    }

    /**
     * 监听输入框焦点变化
     */
    private void setupFocusListener() {
        contentEditor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // This only acts when focusListening is true, focus is gained and the keyboard is
                // up. With setFocusListening(false), nothing happens.
                if (focusListening && b) {
                    // Gaining focus while the keyboard is up closes both panels, so the keyboard
                    // and a panel are not shown together.
                    if (KeyboardUtils.isKeyboardShown(context, view)) {
                        hidePanels();
                    }
                }
            }
        });
    }

    /**
     * 展示表情面板
     */
    public void showFaceMode() {
        setVisible(faceLayout, true);
        setVisible(imageRecycler, false);
        setVisible(emojiLayout, true);
        setVisible(faceButton, true);
        setVisible(imageButton, false);
        // Binds the emoji panel to this editor so that picked emoji are inserted into it.
        // showAllPanels and setupSimpleMode do the same.
        emojiLayout.setEditTextSmile(contentEditor);
    }

    /**
     * 展示表情和图片面板
     */
    public void showAllPanels() {
        setVisible(faceLayout, true);
        setVisible(emojiLayout, true);
        setVisible(imageRecycler, true);
        setVisible(faceButton, true);
        setVisible(imageButton, true);
        emojiLayout.setEditTextSmile(contentEditor);
    }

    /**
     * 简单模式：只显示表情面板
     */
    public void setupSimpleMode() {
        setVisible(faceLayout, true);
        setVisible(emojiLayout, true);
        setVisible(faceButton, true);
        setVisible(imageButton, false);
        setVisible(imageRecycler, false);
        emojiLayout.setEditTextSmile(contentEditor);
        // Relabels the send button, which matches the simple-mode branch in onClick.
        replyView.setText(context.getResources().getString(R.string.common_complete));
    }

    /**
     * 设置内容
     */
    public void setContent(String content) {
        // setText fires afterTextChanged, so the button state, counters and mirror refresh right
        // away.
        contentEditor.setText(RichTextUtil.parse(context, content));
    }

    /**
     * 设置提示文字
     */
    public void setHintText(String text) {
        contentEditor.setHint(text);
    }

    /**
     * 展示输入框
     */
    public void showInput() {
        setVisible(inputLayout, true);
        // Focusability is restored before the keyboard is requested, because hideInput turned it
        // off.
        contentEditor.setFocusable(true);
        contentEditor.setFocusableInTouchMode(true);
        KeyboardUtils.showKeyboard(contentEditor);
        contentEditor.performClick();
        if (replyLayout != null) {
            setVisible(replyLayout, false);
        }
    }

    /**
     * 设置展示回复布局
     */
    public void setReplyLayout(LinearLayout replyLayout) {
        this.replyLayout = replyLayout;
    }

    /**
     * 设置焦点监听
     */
    public void setFocusListening(boolean listening) {
        this.focusListening = listening;
    }

    /**
     * 获取内容
     */
    public String getContent() {
        // Returns the same trimmed text that afterTextChanged measures, so leading and trailing
        // spaces are never sent.
        return contentEditor.getText().toString().trim();
    }

    /**
     * 绑定字数统计控件
     */
    public void bindCounter(TextView view, boolean countEnable, int count) {
        // limitEnabled is not set here, so contentLengthView is not updated by this binding. Only
        // the mirror and countView are.
        this.countEnabled=countEnable;
        this.richTextView = view;
        if (countEnable) {
            // With counting on, the emoji button is hidden. The count is still applied as the
            // editor's length limit either way.
            setVisible(faceButton, false);
        } else {
            setVisible(faceButton, true);
        }
        applyMaxLength(count);
    }


    /**
     * 设置字数显示控件
     */
    public void setCountTextView(TextView view) {
        this.countView = view;
    }
    /**
     * Uses GONE rather than INVISIBLE, so hidden views free their space. A null view is ignored,
     * which lets optional views pass through.
     */
    public void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置监听回调
     *
     * @param sendCallBack 回调
     */
    public void setSendCallBack(InputSendCallBack sendCallBack) {
        this.sendCallBack = sendCallBack;
    }

    /**
     * 列表数据源
     *
     * @param medias 图片列表
     */
    public void setMediaList(ArrayList<BaseMedia> medias) {
        if (imageAdapter != null) {
            // The adapter now holds the caller's list, not mediaList. The image panel opens,
            // hiding the emoji panel and keyboard.
            imageAdapter.setData(medias);
            showImagePanel();
        }
    }

    /**
     * 设置Adapter
     */
    public void setAdapterFragment(boolean editable, Fragment fragment) {
        if (imageAdapter != null) {
            imageAdapter.setEditMode(editable, fragment);
        }
    }

    /**
     * 设置输入模式
     *
     * @param mode 输入模式
     * @param showImageIcon 是否显示“添加图片”按钮
     */
    public void setMode(int mode, boolean showImageIcon) {
        // The new mode changes onClick behavior from now on. It does not build or remove the
        // adapter, which was fixed at construction.
        this.mode = mode;
        if(!showImageIcon) {
            setVisible(imageButton, false);
        } else {
            setVisible(imageButton, true);
        }
        // Closes both panels and empties the image grid whenever the mode is switched.
        resetMedia();
    }
}
