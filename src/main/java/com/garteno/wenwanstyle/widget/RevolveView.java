/*
 * A FrameLayout that keeps one central ImageView and places up to eight small icons on a circle
 * around it, with the icons hidden until the center is tapped. init adds the center and posts
 * run(), which snaps every icon onto the center, transparent and invisible, using the circle
 * points that onLayout stores in list. Each center tap alternates between start(), which flies the
 * icons out while they spin and fade in, and stop(), which pulls them back and hides them. isRun
 * blocks further taps until handler clears it after the staggered animations. Icon taps report the
 * icon's child index and are ignored while isRun is set.
 */
package com.garteno.wenwanstyle.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.utils.ScreenUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

public class RevolveView extends FrameLayout implements Runnable {

    /**
     * One point per small icon, rebuilt by every onLayout; entry i-1 belongs to child i because
     * the center button is child 0.
     */
    private List<Point> list; //点的数据集合
    private ImageView imagebuttion; //中心大按钮
    private Context context;
    /**
     * onLayout overwrites this with each icon's width in turn, so the animations use the width of
     * the last icon laid out.
     */
    private int childWidth; //小图标的宽度
    /**
     * Any child with this id is treated as the center and skipped by layout, measuring and
     * animation, so small icons must not use id 1.
     */
    private int CENTER_ID = 1; //中心按钮的id
    private int CENTER_WIDTH = 0; //控件宽度的一半
    private int CENTER_HEIGHT = 0; //控件高度的一半
    private AnimatorSet setstart;
    private AnimatorSet setstop;
    private AnimatorSet set;
    /**
     * Set by a center tap and cleared by handler once the animations should be over; while it is
     * true, center and icon taps are ignored.
     */
    private boolean isRun = false;
    /**
     * True while the icons are collapsed: the next center tap expands them when it is true and
     * collapses them when it is false.
     */
    private boolean isStart = true;
    private int conter_res; //中心按钮的资源
    private float cENTER_SIZE;
    private ChickChildListener mChickChildListener;

    public interface ChickChildListener {
        void setChickChildListener(View mView, int position); //点击小图标的回调
    }

    public void setonChickChildListener(ChickChildListener mChickChildListener) {
        this.mChickChildListener = mChickChildListener;
    }

    public RevolveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RevolveView(Context context, AttributeSet attrs,
                       int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * 初始化
     *
     * @param context
     */
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        list = new ArrayList<Point>();
        // Attribute index 0 gives the center image, defaulting to ic_launcher, and index 1 gives
        // its side length in pixels, defaulting to 160.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RevolveView);
        conter_res = mTypedArray.getResourceId(0, R.drawable.ic_launcher);
        cENTER_SIZE = mTypedArray.getDimension(1, 100 * 1.6f);
        // The center is added here, before any children declared in XML, which keeps it at index
        // 0.
        addCentreBoutton(context);
        setBackgroundResource(R.drawable.person_background);
        // Posted rather than called directly, because run() reads list and only onLayout fills it.
        post(this);
    }

    /**
     * Collapses every icon onto the center with no visible motion, so icons start hidden after
     * init or Empty().
     */
    @Override
    public void run() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view.getId() != CENTER_ID) {
                // Relies on the center being child 0, so that child i maps to list entry i-1.
                Point mPoint = list.get(i - 1); //得到每一个小图标每一个点坐标对象
                AnimatorSet set = new AnimatorSet();
                // The offsets (-x - childWidth/2, -y) cancel the icon's layout offset: with
                // point_X 130 and childWidth 60, the icon moves left by 160 and its center lands
                // on the view's center.
                set.playTogether(//创建动画集合
                        ObjectAnimator.ofFloat(
                                view,
                                "translationX", //x坐标渐变
                                new float[]{0, -mPoint.x - childWidth / 2}),
                        ObjectAnimator.ofFloat(
                                view,
                                "translationY", //y坐标渐变
                                new float[]{0, -mPoint.y}),
                        ObjectAnimator.ofFloat(
                                view,
                                "alpha", //透明度渐变
                                new float[]{0f, 0f, 0f})
                );
                set.addListener(new RevolveAnimatorListener(view, 0));
                // Duration 0 makes the move instant, and listener type 0 then makes the icon
                // INVISIBLE, because a view at alpha 0 would still take taps.
                set.setDuration(0).start(); //开启动画
            }
        }
    }

    /**
     * 添加中心按钮
     *
     * @param context
     */
    private void addCentreBoutton(Context context) {
        // The center is a cENTER_SIZE square centered by gravity, so FrameLayout's own layout
        // positions it; onLayout repositions only the small icons.
        LayoutParams mParams = new LayoutParams((int) cENTER_SIZE, (int) cENTER_SIZE);
        mParams.gravity = Gravity.CENTER;
        mParams.height = (int) cENTER_SIZE;
        mParams.width = (int) cENTER_SIZE;
        imagebuttion = new ImageView(context);
        imagebuttion.setId(CENTER_ID);
        imagebuttion.setBackgroundColor(Color.parseColor("#00000000"));
        imagebuttion.setBackgroundResource(conter_res);
        imagebuttion.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that arrive during an animation are dropped, not queued.
                if (!isRun) { //判断动画的开启状态
                    isRun = true;
                    if (!isStart) {
                        isStart = true;
                        stop(); //关闭
                    } else {
                        isStart = false;
                        start(); //开启
                    }
                    // The lock outlasts the slowest icon: with the center plus four icons, count
                    // is 5, the last icon starts at 4*80 = 320 ms and ends at 1120 ms, and isRun
                    // clears at 5*80 + 800 = 1200 ms.
                    handler.sendEmptyMessageDelayed(1, getChildCount() * 80 + 800);
                }
            }
        });
        addView(imagebuttion, mParams); //添加视图
    }

    /**
     * 删除所有的包括中心按钮，并在添加自己的按钮，用以替换按钮资源
     */
    public void Empty() {
        // This also removes the center, so it is rebuilt and becomes child 0 again; list is
        // refilled on the next onLayout. isStart keeps its value, so if the icons were expanded,
        // the next tap runs stop().
        this.removeAllViews();
        addCentreBoutton(context);
        post(this);
    }

    /**
     * Message 1, sent only by the center tap, ends the tap lock.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                isRun = false;
            }
        }

        ;
    };

    /**
     * 开启动画和监听器
     */
    private void start() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            // Every child, the center included, is made visible first, because run() and stop()
            // leave icons INVISIBLE.
            view.setVisibility(View.VISIBLE);
            if (view.getId() != CENTER_ID) {
                view.setVisibility(View.VISIBLE);
                Point mPoint = list.get(i - 1);
                setstart = new AnimatorSet();

                setstart.playTogether(
                        ObjectAnimator.ofFloat(
                                view,
                                "rotation",//旋转
                                new float[]{0, 360}),
                        ObjectAnimator.ofFloat(
                                view,
                                "translationX",
                                new float[]{-mPoint.x - childWidth / 2, 0}),
                        ObjectAnimator.ofFloat(
                                view,
                                "translationY",
                                new float[]{-mPoint.y, 0}),
                        ObjectAnimator.ofFloat(
                                view,
                                "alpha",
                                new float[]{0f, 0.5f, 1f}));
                // Type 1 leaves visibility unchanged when the expansion ends.
                setstart.addListener(new RevolveAnimatorListener(view, 1));
                // Child i waits i*80 ms, so the icons fan out one after another in circle order,
                // each spinning once and fading in as it returns from the center offset to its
                // laid-out spot.
                setstart.setStartDelay(i * 80);
                setstart.setDuration(800).start();

            }
        }
    }

    /**
     * 添加小图标按钮
     *
     * @param view
     */
    public void addChildBotton(View view) {
        // The center counts as a child, so the limit of 9 allows eight icons, one for each
        // 45-degree slot in onLayout.
        if (getChildCount() >= 9) {
            throw new RuntimeException("添加按钮不能超过8个");
        }
        if (view != null) {
            // Each icon gets the 50dp by 60dp params from getParams; a null view is ignored.
            addView(view, getParams());
        }
    }

    /**
     * 设置小按钮的宽高大小
     *
     * @return
     */
    @SuppressWarnings("deprecation")
    public ViewGroup.LayoutParams getParams() {
        // Both sizes are positive, so setChildMeasure measures these icons at exactly these pixel
        // values.
        int width = ScreenUtils.dp2px(50);
        int height = ScreenUtils.dp2px(60);
        ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(width, height);
        return mParams;
    }

    /**
     * 关闭动画
     */
    private void stop() {
        // This mirrors start(): each icon spins the opposite way, moves from its spot to the
        // center offset and fades out, with the same i*80 ms stagger.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view.getId() != CENTER_ID) {
                Point mPoint = list.get(i - 1);
                setstop = new AnimatorSet();
                setstop.playTogether(
                        ObjectAnimator.ofFloat(
                                view,
                                "rotation",
                                new float[]{0, -360}),
                        ObjectAnimator.ofFloat(
                                view,
                                "translationX",
                                new float[]{0, -mPoint.x - childWidth / 2}),
                        ObjectAnimator.ofFloat(
                                view,
                                "translationY",
                                new float[]{0, -mPoint.y}),
                        ObjectAnimator.ofFloat(
                                view,
                                "alpha",
                                new float[]{1, 0.5f, 0f})
                );
                // Type 0 makes the icon INVISIBLE once it reaches the center, so collapsed icons
                // can't be tapped.
                setstop.addListener(new RevolveAnimatorListener(view, 0));
                setstop.setStartDelay(i * 80);
                setstop.setDuration(800).start();
            }
        }
    }

    /**
     * Only the end event acts: type 0 hides the view after a collapse, and any other type leaves
     * it unchanged.
     */
    class RevolveAnimatorListener implements Animator.AnimatorListener {
        View view;
        int type;

        public RevolveAnimatorListener(View view, int type) {
            this.view = view;
            this.type = type;
        }

        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            if (type == 0) {
                view.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }
    }

    /**
     * 设置小图标的点击方法，并且设置布局
     */
    @SuppressLint("DrawAllocation")
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The super call places the center by its gravity; the positions it gives the icons are
        // overwritten below.
        super.onLayout(changed, l, t, r, b); //父类的布局
        int count = getChildCount(); //得到当前布局下的视图的个数
        int width = getWidth(); //得到视图的宽度
        int height = getHeight(); //得到视图的高度
        CENTER_WIDTH = width / 2; //设置中心按钮的X轴坐标
        CENTER_HEIGHT = height / 2; //设置中心按钮的Y轴坐标
        // The center's size comes from the super layout just performed and feeds the circle
        // radius.
        int imageWidth = imagebuttion.getWidth(); //得到中心按钮的宽度单位px
        int imageHeight = imagebuttion.getHeight(); //得到中心按钮的高度单位px
        if (list.size() > 0) {
            list.removeAll(list); //清空集合数据
        }
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            final int postion = i;
            if (view.getId() != CENTER_ID) {
                // The listener is rebuilt on every layout; postion is the child index, so the
                // first icon reports 1.
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mChickChildListener != null && !isRun) {
                            mChickChildListener.setChickChildListener(v, postion);
                        }
                    }
                });
                // An icon with no size yet (width 0) gives a radius equal to half the center
                // width.
                childWidth = view.getWidth(); //得到小图标的宽
                int childHeight = view.getHeight(); //得到小图标的高
                System.out.println("childWidth==" + childWidth);
                // Child 1 sits at 0 degrees (right of the center) and child 3 at 90 degrees
                // (below, since y grows downward), up to child 8 at 315 degrees.
                double angle = (i - 1) * 45 * Math.PI / (180); //计算(i-1)*45度转化为弧度的大小
                // With a 160 px center and 60 px icons, R = 80 + 60 + 20 = 160, so icon centers
                // lie 160 px from the view's center.
                int R = imageWidth / 2 + childWidth + (childWidth / 3);
                // Subtracting half the width makes point_X the icon's left edge relative to the
                // center: for child 1 that is 160 - 30 = 130, while point_Y stays the offset of
                // the icon's vertical center.
                int point_X = (int) (R * (Math.cos(angle)) - childWidth / 2); //得到x轴坐标
                int point_Y = (int) (R * (Math.sin(angle)));	 //得到y轴坐标
                Point mPoint = new Point(); //创建点对象
                mPoint.set(point_X, point_Y); //设置点对象取值
                list.add(mPoint); //设置到集合中
                // The top edge is raised by half the icon height so the icon is vertically
                // centered on its circle point.
                view.layout(point_X + 0 + CENTER_WIDTH, point_Y + 0
                                + CENTER_HEIGHT - childHeight / 2, childWidth + point_X
                                + CENTER_WIDTH, childHeight + point_Y + CENTER_HEIGHT
                                - childHeight / 2
                );
            }
        }
    }

    /**
     * 设置布局大小
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call measures the center with its fixed params; setMeasure then replaces this
        // view's own size and remeasures the icons.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    private void setMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int mHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int mWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        int mHeightSize = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(setWidthMeasue(mWidthMode, mWidthSize), setHeigthMeasue(mHeightMode, mHeightSize));
        setChildMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void setChildMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widths = (int) getResources().getDimension(R.dimen.dp_50);
        int heihts = (int) getResources().getDimension(R.dimen.dp_50);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view.getId() != CENTER_ID) {
                int childwidthMeasureSpec = 0;
                int childheightMeasureSpec = 0;
                // The cast holds because FrameLayout converts plain ViewGroup.LayoutParams into
                // its own type when a child is added.
                LayoutParams mParams = (LayoutParams) view.getLayoutParams();
                // A fixed size is measured exactly, MATCH_PARENT becomes exactly dp_50 and
                // WRAP_CONTENT becomes at most dp_50, on both axes; a size of 0 leaves the spec at
                // 0.
                if (mParams.width > 0) {
                    childwidthMeasureSpec = MeasureSpec.makeMeasureSpec(mParams.width, MeasureSpec.EXACTLY);
                } else if (mParams.width == LayoutParams.MATCH_PARENT) {
                    childwidthMeasureSpec = MeasureSpec.makeMeasureSpec(widths, MeasureSpec.EXACTLY);
                } else if (mParams.width == LayoutParams.WRAP_CONTENT) {
                    childwidthMeasureSpec = MeasureSpec.makeMeasureSpec(widths, MeasureSpec.AT_MOST);
                }
                if (mParams.height > 0) {
                    childheightMeasureSpec = MeasureSpec.makeMeasureSpec(mParams.height, MeasureSpec.EXACTLY);
                } else if (mParams.height == LayoutParams.MATCH_PARENT) {
                    childheightMeasureSpec = MeasureSpec.makeMeasureSpec(widths, MeasureSpec.EXACTLY);
                } else if (mParams.height == LayoutParams.WRAP_CONTENT) {
                    childheightMeasureSpec = MeasureSpec.makeMeasureSpec(heihts, MeasureSpec.AT_MOST);
                }
                view.measure(childwidthMeasureSpec, childheightMeasureSpec);
            }
        }
    }

    /**
     * EXACTLY keeps the given height, AT_MOST caps it at 1280 px and UNSPECIFIED uses 1280 px; for
     * example, wrap_content inside a 900 px parent yields 900.
     */
    private int setHeigthMeasue(int mHeightMode, int mHeightSize) {
        int mResult = 0;
        if (mHeightMode == MeasureSpec.EXACTLY) {
            mResult = mHeightSize;
        } else if (mHeightMode == MeasureSpec.AT_MOST) {
            mResult = Math.min(mHeightSize, 1280);
        } else {
            mResult = 1280;
        }
        return mResult;
    }

    /**
     * Same rule as the height, with a 720 px cap and fallback.
     */
    private int setWidthMeasue(int mWidthMode, int mWidthSize) {
        int mResult = 0;
        if (mWidthMode == MeasureSpec.EXACTLY) {
            mResult = mWidthSize;
        } else if (mWidthMode == MeasureSpec.AT_MOST) {//wrap_content
            mResult = Math.min(mWidthSize, 720);
        } else {
            mResult = 720;
        }
        return mResult;
    }

}
