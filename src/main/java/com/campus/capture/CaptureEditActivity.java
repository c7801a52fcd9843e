/*
 * Screen for drawing on a captured image before saving or sharing it. initView takes the bitmap
 * from CaptureHelper.pendingBitmap, sizes CaptureView to it and wires the buttons. It also builds
 * the color, pen size, shape and eraser size pickers, whose parent views are tagged with their
 * position and given listener objects that hold this activity. The operation field selects move,
 * paint or erase. applyOperation switches the canvas between drawing and scrolling and swaps
 * tools, keeping a copy of the pen in savedTool while erasing. saveCapture writes the image to the
 * crop image directory and is exposed to the listener classes through saveCaptureFor.
 */
package com.campus.capture;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import app.core.util.Logger;
import app.core.util.ResourceUtils;

import com.campus.base.BaseActivity;
import com.campus.base.R;
import com.campus.capture.overlay.BaseShape;
import com.campus.capture.overlay.ShapeFactory;
import com.campus.util.FileUtils;
import com.campus.widget.ToastUtil;
import com.campus.widget.dialog.CustomDialog;
import com.campus.widget.dialog.ShareDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CaptureEditActivity extends BaseActivity implements android.view.View.OnClickListener, CaptureView.OnDrawedListener {
    @BindView(R.id.scrollview)
    CaptureScrollView mScrollView;
    @BindView(R.id.palettelayout)
    LinearLayout palettelayout;
    @BindView(R.id.palettelayout2)
    LinearLayout palettelayout2;
    @BindView(R.id.pen_select)
    LinearLayout pen_select;
    @BindView(R.id.pen_eraser)
    LinearLayout pen_eraser;
    @BindView(R.id.pen_palette)
    LinearLayout pen_palette;
    @BindView(R.id.pen_undo)
    LinearLayout pen_undo;
    @BindView(R.id.pen_hand)
    LinearLayout pen_hand;
    @BindView(R.id.scrawlview)
    CaptureView scrawlview;
    @BindView(R.id.eraserSizeLayout)
    LinearLayout mEraserLayout;
    /**
     * True when the scroll view scrolls and the canvas ignores touches; changed only through
     * setMoveMode after construction.
     */
    private boolean moveMode = false;
    /**
     * The tool currently set on the canvas. applyColor and applyShape dereference it, so a tool
     * must already be selected when they run.
     */
    private BaseShape penTool = null;
    /**
     * A copy of the pen, taken before the erase tool replaces it. applyOperation hands it back
     * when the mode returns to paint.
     */
    private BaseShape savedTool = null;
    private ShapeFactory toolFactory = new ShapeFactory();
    private List<ImageView> paletteSizeViews = null;
    private List<ImageView> shapeViews = null;
    private List<ImageView> eraserSizeViews = null;
    /**
     * colors and colorDrawables are parallel and eight long, matching the eight pencolor views.
     */
    private int[] colors = new int[8];
    /**
     * Maps picker position to ShapeFactory id; positions 3 and 4 hold ids 4 and 3.
     */
    private int[] shapes = new int[5];
    private int[] paletteSizes = new int[5];
    private int[] eraserSizes = new int[5];
    private boolean enabled = true;

    /**
     * Selected positions into colors, paletteSizes, shapes and eraserSizes. The apply methods
     * index with them unchecked, so colorIndex must stay in 0–7 and the others in 0–4.
     */
    int colorIndex = 0;
    int paletteSizeIndex = 0;
    int shapeIndex = 0;
    int eraserSizeIndex = 0;

    /**
     * applyOperation maps each value to a canvas mode; the click handling in this class selects
     * OP_MOVE, OP_PAINT and OP_ERASE.
     */
    enum EditOperation {
        OP_MOVE, // 移动画布
        OP_PAINT, // 画画
        OP_TEXT, // 输入文本
        OP_ERASE // 橡皮擦
    }

    /**
     * Paint unless initView sees the Whole extra set to true.
     */
    private EditOperation operation = EditOperation.OP_PAINT;

    // Lets the separate listener classes save the capture
    static String saveCaptureFor(CaptureEditActivity activity, String name) {
        return activity.saveCapture(name);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_capture_edit;
    }

    /**
     * Finishes at once when no pending bitmap is waiting. Otherwise the pickers are built before
     * the apply calls, because those calls index the pickers' view lists.
     */
    @Override
    protected void initView(View mContentView) {
        setSwipeBackEnable(false);
        Intent i = getIntent();
        // A TopHeight extra of 0, or no extra, makes the window full screen.
        if (i.getIntExtra("TopHeight", 0) == 0) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        Bitmap resbit = getIntent().getParcelableExtra("bit");
        Bitmap bitmap = CaptureHelper.pendingBitmap;
        // Cleared right after reading, so the static field no longer holds this bitmap. A later
        // launch without a new bitmap then finishes instead of reusing it.
        CaptureHelper.pendingBitmap = null;
        if (bitmap == null) {
            finish();
            return;
        }
        scrawlview.setOnDrawedListener(this);
        // The canvas takes the bitmap's exact pixel size, and the scroll view is told the same
        // height.
        scrawlview.getLayoutParams().height = bitmap.getHeight();
        scrawlview.getLayoutParams().width = bitmap.getWidth();

        scrawlview.setBitmap(bitmap);
        // moveMode is still false here, so the canvas starts touchable; applyOperation sets the
        // final mode below.
        scrawlview.setTouchable(!moveMode);
        mScrollView.setScrollable(moveMode);
        mScrollView.setBitmapHeight(bitmap.getHeight());

        findViewById(R.id.save).setOnClickListener(this);
        findViewById(R.id.share).setOnClickListener(this);
        findViewById(R.id.iv_actionbar_back).setOnClickListener(this);
        View layout = findViewById(R.id.topbarlayout);
        // The top bar starts hidden. The Save-captioned more label and the bar itself each get a
        // listener object holding this layout.
        layout.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.capture_edit_title);
        ((TextView) findViewById(R.id.tv_actionbar_more)).setText(R.string.base_save);
        ((TextView) findViewById(R.id.tv_actionbar_more)).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_actionbar_more).setOnClickListener(new ToggleViewListener(this, layout));
        findViewById(R.id.topbarlayout).setOnClickListener(new HideViewListener(this, layout));

        // 手掌/画笔/橡皮擦/调色板 绑定事件
        pen_hand.setOnClickListener(this);
        pen_select.setOnClickListener(this);
        pen_eraser.setOnClickListener(this);
        pen_palette.setOnClickListener(this);
        // 回退操作
        pen_undo.setOnClickListener(this);
        // 初始化调色板元素
        initColors();
        // All three pop-up panels start hidden.
        palettelayout.setVisibility(View.GONE);
        palettelayout2.setVisibility(View.GONE);
        mEraserLayout.setVisibility(View.GONE);
        // 初始化画笔尺寸
        initPaletteSizes();
        // 初始化画笔形状
        initShapes();
        // 初始化橡皮擦尺寸
        initEraserSizes();
        // 设置操作按钮
        if (getIntent().getBooleanExtra("Whole", false)) {
            this.operation = EditOperation.OP_MOVE;
        }
        // applyShape creates penTool and applyColor colors it. applyEraserSize then copies that
        // pen into savedTool and selects the erase tool. For OP_PAINT, applyOperation re-selects a
        // pen. For OP_MOVE the erase tool stays set, but the canvas no longer takes touches.
        applyShape();
        applyColor();
        applyEraserSize();
        applyOperation();
        // Runs relayoutTask 100 ms later, once the views have had a chance to be laid out.
        mScrollView.postDelayed(relayoutTask, 100);
    }

    /**
     * Asks before leaving only when the canvas has undoable edits, and the confirm button goes to
     * SaveDialogListener. With nothing to undo, the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (scrawlview.canUndo()) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setCancelButton(R.string.base_cancel, null);
            builder.setConfirmButton(R.string.base_save, new SaveDialogListener(this));
            builder.setTitle("");
            builder.setMessageResource(R.string.capture_edit_exit);
            builder.setGravity(Gravity.CENTER);
            builder.create().showDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Dispatches by view id. Mode buttons re-apply the operation only when it changes. The pen and
     * eraser buttons always re-apply their settings and toggle their panel, so a second tap on the
     * same button closes it.
     */
    @Override
    public void onClick(View v) {
        int index = v.getId();
        if (index == R.id.iv_actionbar_back) {
            onBackPressed();
        } else if (index == R.id.save) {
            // The screen closes only when a non-empty path comes back; on failure it stays open
            // with no message.
            String path = saveCapture(null);
            if (!TextUtils.isEmpty(path)) {
                ToastUtil.showToast(ResourceUtils.getString(R.string.pic_save_success) + path);
                finish();
            }
        } else if (index == R.id.share) {
            String path = saveCapture(null);
            if (path != null) {
                // Any exception from the share dialog or the broadcast is logged, and the file
                // saved above stays on disk.
                try {
                    ShareDialog dialog = new ShareDialog(this);
                    dialog.setImagePath(path);
                    dialog.show();

                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(new File(path));
                    intent.setData(uri);
                    this.sendBroadcast(intent);
                } catch (Exception e) {
                    Logger.logException(e);
                }
            } else {
                ToastUtil.showToast(this.getResources().getString(R.string.screenshot_save_failed));
            }
        } else if (index == R.id.pen_hand) {// 画板移动
            if (operation != EditOperation.OP_MOVE) {
                operation = EditOperation.OP_MOVE;
                applyOperation();
            }
        } else if (index == R.id.pen_select) {// 画笔尺寸
            if (operation != EditOperation.OP_PAINT) {
                operation = EditOperation.OP_PAINT;
                applyOperation();
            }
            applyShape();
            togglePenSelect();
        } else if (index == R.id.pen_eraser) {// 选择橡皮
            if (operation != EditOperation.OP_ERASE) {
                operation = EditOperation.OP_ERASE;
                applyOperation();
            }
            applyEraserSize();
            toggleEraser();
        } else if (index == R.id.pen_palette) {// 画笔颜色
            togglePalette();
        } else if (index == R.id.pen_undo) {// 还原操作
            // Undo first closes every panel.
            hideAllPalettes();
            scrawlview.undo();
        }
    }

    /**
     * Saves the drawing and asks the media scanner to index it. Returns the saved path, or null if
     * any step throws. A null or empty name gets a "yyyyMMddHHmmss" timestamp plus ".JPEG".
     */
    private String saveCapture(String name) {
        try {
            if (TextUtils.isEmpty(name)) {
                name = DateFormat.format("yyyyMMddHHmmss", new Date()).toString() + ".JPEG";
            }
            String path = FileUtils.getCropImageDirectory();
            String savePath = scrawlview.saveBitmap(name, path);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File(savePath));
            intent.setData(uri);
            this.sendBroadcast(intent);
            return savePath;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Keeps the two views opposite: in move mode the scroll view scrolls and the canvas ignores
     * touches, otherwise the reverse.
     */
    private void setMoveMode(boolean move) {
        moveMode = move;
        scrawlview.setTouchable(!moveMode);
        mScrollView.setScrollable(moveMode);
    }

    final void hideAllPalettes() {
        palettelayout.setVisibility(View.GONE);
        palettelayout2.setVisibility(View.GONE);
        mEraserLayout.setVisibility(View.GONE);
    }

    /**
     * If the factory returns null, penTool becomes null and the canvas keeps its previous tool.
     */
    private void selectTool(int id) {
        penTool = toolFactory.createShape(id);
        if (penTool != null) {
            scrawlview.setDrawing(penTool);
        }
    }

    /**
     * Palette-button icon for each color index, parallel to colors.
     */
    private int[] colorDrawables =
            {R.drawable.capture_color_color1, R.drawable.capture_color_color2, R.drawable.capture_color_color3,
                    R.drawable.capture_color_color4, R.drawable.capture_color_color5, R.drawable.capture_color_color6,
                    R.drawable.capture_color_color7, R.drawable.capture_color_color8};

    /**
     * Each color view's parent is tagged with its position 0–7 and given a ShapeListener.
     */
    private void initColors() {
        colors[0] = 0xFFD81F1F;
        colors[1] = 0xFFFF9000;
        colors[2] = 0xFF5ACF21;
        colors[3] = 0xFF24A5FF;
        colors[4] = 0xFFAB34FF;
        colors[5] = 0xFFFF34B0;
        colors[6] = 0xFFFFFFFF;
        colors[7] = 0xFF000000;

        List<ImageView> colorViews = new ArrayList<ImageView>();
        colorViews.add((ImageView) findViewById(R.id.pencolor1));
        colorViews.add((ImageView) findViewById(R.id.pencolor2));
        colorViews.add((ImageView) findViewById(R.id.pencolor3));
        colorViews.add((ImageView) findViewById(R.id.pencolor4));
        colorViews.add((ImageView) findViewById(R.id.pencolor5));
        colorViews.add((ImageView) findViewById(R.id.pencolor6));
        colorViews.add((ImageView) findViewById(R.id.pencolor7));
        colorViews.add((ImageView) findViewById(R.id.pencolor8));

        int size = colorViews.size();
        for (int i = 0; i < size; ++i) {
            ImageView view = colorViews.get(i);
            ((ViewGroup) view.getParent()).setTag(i);
            ((ViewGroup) view.getParent()).setOnClickListener(new ShapeListener(this));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-runs relayoutTask after a configuration change, since the scroll view's height may
        // now differ.
        mScrollView.postDelayed(relayoutTask, 100);
    }

    private Runnable relayoutTask = new ReloadRunnable(this);

    /**
     * The hand button's icon is enabled only when the bitmap is taller than the scroll view. For
     * example, 1800 px in a 1600 px view enables it, and 1200 px disables it. An unmeasured view
     * reports 0, which enables it for any bitmap taller than zero.
     */
    final void updateHandState() {
        int y = scrawlview.getBitmap().getHeight();
        int y2 = mScrollView.getMeasuredHeight();
        if (y <= y2) {
            pen_hand.getChildAt(0).setEnabled(false);
        } else {
            pen_hand.getChildAt(0).setEnabled(true);
        }
    }

    /**
     * Sizes are doubled when applied, so positions 0–4 give stroke widths 6, 14, 22, 30 and 38.
     * The views are looked up inside mEraserLayout because palettelayout reuses the same
     * size1–size5 ids. Each parent is tagged with its position and gets an EraserSizeListener.
     */
    private void initEraserSizes() {
        eraserSizes[0] = 3;
        eraserSizes[1] = 7;
        eraserSizes[2] = 11;
        eraserSizes[3] = 15;
        eraserSizes[4] = 19;

        eraserSizeViews = new ArrayList<ImageView>();
        eraserSizeViews.add((ImageView) mEraserLayout.findViewById(R.id.size1));
        eraserSizeViews.add((ImageView) mEraserLayout.findViewById(R.id.size2));
        eraserSizeViews.add((ImageView) mEraserLayout.findViewById(R.id.size3));
        eraserSizeViews.add((ImageView) mEraserLayout.findViewById(R.id.size4));
        eraserSizeViews.add((ImageView) mEraserLayout.findViewById(R.id.size5));

        int size = eraserSizeViews.size();
        for (int i = 0; i < size; ++i) {
            ImageView view = eraserSizeViews.get(i);
            ((ViewGroup) view.getParent()).setTag(i);
            ((ViewGroup) view.getParent()).setOnClickListener(new EraserSizeListener(this));
        }
    }

    /**
     * Each shape view's parent is tagged with its position 0–4 and given a PenWidthListener.
     */
    private void initShapes() {
        shapes[0] = 0;
        shapes[1] = 1;
        shapes[2] = 2;
        shapes[3] = 4;
        shapes[4] = 3;

        shapeViews = new ArrayList<ImageView>();
        shapeViews.add((ImageView) findViewById(R.id.shape1));
        shapeViews.add((ImageView) findViewById(R.id.shape2));
        shapeViews.add((ImageView) findViewById(R.id.shape3));
        shapeViews.add((ImageView) findViewById(R.id.shape4));
        shapeViews.add((ImageView) findViewById(R.id.shape5));

        int size = shapeViews.size();
        for (int i = 0; i < size; ++i) {
            ImageView view = shapeViews.get(i);
            ((ViewGroup) view.getParent()).setTag(i);
            ((ViewGroup) view.getParent()).setOnClickListener(new PenWidthListener(this));
        }
    }

    /**
     * Same sizes and doubling as the eraser, looked up inside palettelayout; each parent is tagged
     * with its position and gets a PenColorListener.
     */
    private void initPaletteSizes() {
        paletteSizes[0] = 3;
        paletteSizes[1] = 7;
        paletteSizes[2] = 11;
        paletteSizes[3] = 15;
        paletteSizes[4] = 19;

        paletteSizeViews = new ArrayList<ImageView>();
        paletteSizeViews.add((ImageView) palettelayout.findViewById(R.id.size1));
        paletteSizeViews.add((ImageView) palettelayout.findViewById(R.id.size2));
        paletteSizeViews.add((ImageView) palettelayout.findViewById(R.id.size3));
        paletteSizeViews.add((ImageView) palettelayout.findViewById(R.id.size4));
        paletteSizeViews.add((ImageView) palettelayout.findViewById(R.id.size5));

        int size = paletteSizeViews.size();
        for (int i = 0; i < size; ++i) {
            ImageView view = paletteSizeViews.get(i);
            ((ViewGroup) view.getParent()).setTag(i);
            ((ViewGroup) view.getParent()).setOnClickListener(new PenColorListener(this));
        }
    }

    /**
     * Registered on the canvas in initView. The flag is ignored, and every call closes all three
     * panels.
     */
    @Override
    public void setDrawed(boolean drawed) {
        palettelayout.setVisibility(View.GONE);
        palettelayout2.setVisibility(View.GONE);
        mEraserLayout.setVisibility(View.GONE);
    }

    /**
     * Each toggle closes the other two panels and then flips its own. The arrow in the button's
     * second child turns 180° while open and back to 0 when closed.
     */
    private void togglePenSelect() {
        palettelayout2.setVisibility(View.GONE);
        mEraserLayout.setVisibility(View.GONE);

        if (palettelayout.getVisibility() != View.VISIBLE) {
            palettelayout.setVisibility(View.VISIBLE);
            pen_select.getChildAt(1).setRotation(180);
        } else {
            palettelayout.setVisibility(View.GONE);
            pen_select.getChildAt(1).setRotation(0);
        }
    }

    private void toggleEraser() {
        palettelayout.setVisibility(View.GONE);
        palettelayout2.setVisibility(View.GONE);

        if (mEraserLayout.getVisibility() != View.VISIBLE) {
            mEraserLayout.setVisibility(View.VISIBLE);
            pen_eraser.getChildAt(1).setRotation(180);
        } else {
            mEraserLayout.setVisibility(View.GONE);
            pen_eraser.getChildAt(1).setRotation(0);
        }
    }

    private void togglePalette() {
        palettelayout.setVisibility(View.GONE);
        mEraserLayout.setVisibility(View.GONE);

        if (palettelayout2.getVisibility() != View.VISIBLE) {
            palettelayout2.setVisibility(View.VISIBLE);
            pen_palette.getChildAt(1).setRotation(180);
        } else {
            palettelayout2.setVisibility(View.GONE);
            pen_palette.getChildAt(1).setRotation(0);
        }
    }

    /**
     * Clears the highlight on all three mode buttons and closes the panels, then highlights the
     * active mode and sets the canvas mode.
     */
    private void applyOperation() {
        pen_hand.getChildAt(0).setHovered(false);
        pen_select.getChildAt(0).setHovered(false);
        pen_eraser.getChildAt(0).setHovered(false);

        hideAllPalettes();

        switch (operation) {
            case OP_MOVE: {
                setMoveMode(true);
                pen_hand.getChildAt(0).setHovered(true);
                break;
            }
            case OP_PAINT: {
                setMoveMode(false);
                pen_select.getChildAt(0).setHovered(true);
                // applyShape then creates a fresh tool from shapes[shapeIndex], replacing the
                // restored one, and applyColor colors it before it is set on the canvas.
                if (savedTool != null) {
                    penTool = savedTool;
                    applyShape();
                    applyColor();
                    scrawlview.setDrawing(penTool);
                }
                break;
            }
            case OP_ERASE: {
                setMoveMode(false);
                pen_eraser.getChildAt(0).setHovered(true);
                // Copies the current pen before replacing it with the erase tool, factory id 6.
                savedTool = toolFactory.copyShape(penTool);
                selectTool(6);
                break;
            }
            case OP_TEXT: {
                setMoveMode(false);
                break;
            }
            default:
                break;
        }
    }

    /**
     * For example, index 2 sets color 0xFF5ACF21 on penTool and shows capture_color_color3 on the
     * palette button.
     */
    final void applyColor() {
        int color = colors[colorIndex];
        penTool.setColor(color);

        int drawable = colorDrawables[colorIndex];
        ImageView imageView = pen_palette.findViewById(R.id.iv_palette);
        imageView.setImageResource(drawable);
    }

    /**
     * Always leaves move mode and selects the id 6 tool, copying the current tool into savedTool
     * first. For example, eraserSizeIndex 1 gives width 7 × 2 = 14. Only the chosen size view
     * stays highlighted.
     */
    final void applyEraserSize() {
        setMoveMode(false);
        savedTool = toolFactory.copyShape(penTool);
        selectTool(6);
        penTool.setStrokeWidth(eraserSizes[eraserSizeIndex] * 2);

        for (ImageView view : eraserSizeViews) {
            view.setHovered(false);
        }

        eraserSizeViews.get(eraserSizeIndex).setHovered(true);
    }

    /**
     * A new tool object replaces penTool on every call; initView and applyOperation call
     * applyColor afterwards to color it. The width is paletteSizes[paletteSizeIndex] × 2, so index
     * 4 gives 38. The chosen shape and size views are highlighted, and the pen button icon is
     * updated.
     */
    final void applyShape() {
        selectTool(shapes[shapeIndex]);

        for (ImageView view : shapeViews) {
            view.setHovered(false);
        }

        shapeViews.get(shapeIndex).setHovered(true);

        int drawable = shapeDrawables[shapeIndex];
        ImageView imageView = pen_select.findViewById(R.id.iv_pen_select);
        imageView.setImageResource(drawable);

        penTool.setStrokeWidth(paletteSizes[paletteSizeIndex] * 2);
        for (ImageView view : paletteSizeViews) {
            view.setHovered(false);
        }
        paletteSizeViews.get(paletteSizeIndex).setHovered(true);
    }

    /**
     * Pen-button icon for each shape position, in position order, parallel to shapes and
     * shapeViews.
     */
    private int[] shapeDrawables =
            {R.drawable.capture_pen_shape, R.drawable.capture_pen_shape_line_shape, R.drawable.capture_pen_shape_box_shape,
                    R.drawable.capture_pen_shape_circle_shape, R.drawable.capture_pen_shape_ellipse_shape};
}
