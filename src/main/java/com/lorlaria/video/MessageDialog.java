/*
 * Builds a full-screen translucent dialog whose text and buttons are chosen by an integer type. It
 * has a dark radial backdrop and a centred rounded panel sized from the screen, holding the
 * message and either two buttons (types 1, 3, 6, 9, 10) or one OK button (types 2, 4, 5, 7, 8).
 * Button IDs tell the shared click listener which action to take. Sizes go through scaleDp, which
 * needs baseWidth set from the screen width first. All building sits in one try block that
 * swallows exceptions, so a failure leaves the dialog partly built.
 */
package com.lorlaria.video;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class MessageDialog extends Dialog {

    /**
     * Public because the click listener reads it when handling ID 3006.
     */
    public int type;  //对话框类型，决定显示的文字和按钮
    private Context context;
    private View.OnClickListener clickListener;
    private RelativeLayout panel;
    /**
     * Starts at 480 but is replaced by the measured screen width, so scaleDp scales by width/480.
     * If the width lookup fails it becomes 0, and every scaled size becomes 0.
     */
    private float baseWidth = 480; // 基准屏幕宽
    private static int dialogTheme = android.R.style.Theme_Translucent_NoTitleBar; //弹出窗体的主题
    private static float[] cornerRadii = new float[]{15, 15, 15, 15, 15, 15, 15, 15}; //弹出窗体的圆角半径
    /**
     * Package-visible, like pressedColor and normalColor, because DialogButton reads it to draw
     * its background.
     */
    static float[] buttonCornerRadii = new float[]{10, 10, 10, 10, 10, 10, 10, 10}; //弹出窗体中按钮的圆角半径
    //指定弹出窗体中按钮背景和按钮文字的颜色
    static int pressedColor = Color.parseColor("#d29104");
    static int normalColor = Color.parseColor("#bbbbbb");
    public static final int lightTextColor = Color.parseColor("#ECECEC");
    private final int[] gradientColors = new int[]{Color.parseColor("#88000000"), Color.BLACK}; //渐变色
    private final int messageColor = Color.parseColor("#646472");
    private String message = "";
    private String rewardMessage;

    public MessageDialog(Context context, int type, String message, String rewardMessage, View.OnClickListener clickListener) {
        super(context, dialogTheme);
        try {
            this.context = context;
            this.clickListener = clickListener;
            this.message = message;
            this.rewardMessage = rewardMessage;
            this.type = type;
            // Fetched outside the inner try blocks, so a failure here aborts the rest of the
            // constructor through the outer catch.
            DeviceInfo deviceInfo = DeviceInfo.getInstance(this.context);
            int screenWidth = 0;
            int screenHeight = 0;
            // 宽度获取失败时高度也按0处理
            try {
                screenWidth = Integer.parseInt(Integer.toString(deviceInfo.getScreenWidth()));
                try {
                    screenHeight = Integer.parseInt(Integer.toString(deviceInfo.getScreenHeight()));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Must come before any scaleDp call; for example, a 1080-pixel screen makes
            // scaleDp(40) return 90.
            baseWidth = screenWidth;
            // 根布局
            RelativeLayout root = new RelativeLayout(context);

            // 判断横竖屏
            boolean isLandscape = this.context.getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE;

            // 设置渐变
            if (Build.VERSION.SDK_INT > 16) {
                ShapeDrawable paintDrawable = new ShapeDrawable();
                RadialGradient rg;
                if (isLandscape) {
                    int centerY = screenHeight / 2;
                    int centerX = screenWidth / 2;
                    // Both branches centre the gradient on the screen with a radius of 7/8 of the
                    // width. Because both colour stops sit at 0.5, the colour switches sharply at
                    // half the radius: on a 1080-pixel screen the radius is 945, so the edge is
                    // about 472 pixels from the centre.
                    rg = new RadialGradient(centerX, centerY, screenWidth * 7 / 8,
                            gradientColors, new float[]{0.5f, 0.5f}, Shader.TileMode.CLAMP);
                } else {
                    int centerX = screenWidth / 2;
                    int centerY = screenHeight / 2;
                    rg = new RadialGradient(centerX, centerY, screenWidth * 7 / 8,
                            gradientColors, new float[]{0.5f, 0.5f}, Shader.TileMode.CLAMP);
                }
                paintDrawable.getPaint().setShader(rg);
                try {
                    // setBackground exists only from API 16; the catch falls back to the older
                    // setBackgroundDrawable.
                    root.setBackground(paintDrawable);
                } catch (Exception e) {
                    root.setBackgroundDrawable(paintDrawable);
                }
            }

            setContentView(root, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            int width;
            // 判断横竖屏获取窗口宽度
            if (this.context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                width = (int) (screenHeight * 0.6); // 非竖屏
            } else {
                width = (int) (screenWidth * 0.8); // 竖屏
            }

            /** 创建对话框面板 **/
            panel = new RelativeLayout(this.context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            // -1 is the value of RelativeLayout.TRUE, which turns the rule on.
            params.addRule(RelativeLayout.CENTER_IN_PARENT, -1); // 居中
            if (Build.VERSION.SDK_INT >= 14) {
                ShapeDrawable borderDrawable = null;
                LayerDrawable layerDrawable = null;
                try {
                    int borderWidth = scaleDp(1);
                    // 背景
                    borderDrawable = new ShapeDrawable(new RoundRectShape(cornerRadii, null, null));
                    borderDrawable.getPaint().setColor(Color.parseColor("#EEEEEE"));
                    ShapeDrawable whiteDrawable = new ShapeDrawable(new RoundRectShape(cornerRadii, null, null));
                    whiteDrawable.getPaint().setColor(Color.parseColor("#FFFFFF"));
                    whiteDrawable.setPadding(borderWidth, borderWidth, borderWidth, borderWidth);
                    ShapeDrawable shadowDrawable = new ShapeDrawable(new RoundRectShape(cornerRadii, null, null));
                    shadowDrawable.getPaint().setColor(Color.parseColor("#60000000"));
                    shadowDrawable.setPadding(0, 0, 0, scaleDp(2.0f));

                    // 组合三张Drawable生成窗体背景
                    layerDrawable = new LayerDrawable(new Drawable[]{shadowDrawable, whiteDrawable, borderDrawable});
                } catch (Exception e) {
                }
                if (layerDrawable != null && panel != null) {
                    try {
                        // On API 15 and below only the single grey fill is used; any failure while
                        // setting the layered background also falls back to it.
                        if (Build.VERSION.SDK_INT <= 15) {
                            panel.setBackgroundDrawable(borderDrawable);
                        } else {
                            panel.setBackground(layerDrawable);
                        }
                    } catch (Throwable e) {
                        try {
                            panel.setBackgroundDrawable(borderDrawable);
                        } catch (Exception e2) {
                        }
                    }
                }
            }
            root.addView(panel, params);

            /** 设置文本内容 **/
            TextView content = new TextView(this.context);
            // The button row's BELOW rule refers to this ID, so the two must stay in step.
            content.setId(3007);
            // The size is read as sp but taken from the pixel width without density scaling; for
            // example, 1080 / 32 gives 33 by integer division.
            content.setTextSize(screenWidth / 32); // 设置字号
            content.setTextColor(messageColor); // 设置字色
            content.setEms(11);  //限制行宽
            content.setLineSpacing(0, 1.5f);   //设置行间距

            // Types 1 and 9 show the caller's message and types 6 and 10 the reward message, each
            // with built-in text when null. The other listed types use fixed text, and an unknown
            // type leaves the text empty.
            switch (type) {
                case 1:
                    if (this.message != null) {
                        content.setText(this.message);
                    } else {
                        content.setText("退出将无法获取奖励，确定要退出吗？");
                    }
                    break;
                case 2:
                    content.setText("当前网络异常！不能正常播放！");
                    break;
                case 3:
                    content.setText("当前网络在非WiFi状态下，播放有流量损耗");
                    break;
                case 4:
                    content.setText("今天已无可播放视频！请明天再试。");
                    break;
                case 5:
                    content.setText("暂时无可播放视频！请稍后再试。");
                    break;
                case 6:
                    if (this.rewardMessage != null) {
                        content.setText(this.rewardMessage);
                    } else {
                        content.setText("恭喜您获得奖励！");
                    }
                    break;
                case 7:
                    content.setText("请将手机时间调整为正确的时间！");
                    break;
                case 8:
                    content.setText("设备无法获取广告。播放失败！");
                    break;
                case 9:
                    if (this.message != null) {
                        content.setText(this.message);
                    } else {
                        content.setText("未下载将无法获得奖励，确定要退出吗？");
                    }
                    break;
                case 10:
                    if (this.rewardMessage != null) {
                        content.setText(this.rewardMessage);
                    } else {
                        content.setText("恭喜您获得奖励！");
                    }
                    break;
            }
            content.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            contentParams.topMargin = scaleDp(30);
            contentParams.leftMargin = scaleDp(20);
            contentParams.rightMargin = scaleDp(20);
            contentParams.bottomMargin = scaleDp(20);
            panel.addView(content, contentParams);

            /** 创建按钮 **/
            int buttonMargin = scaleDp(4); //设置按钮容器内边距

            // 创建水平布局
            LinearLayout buttonLayout = new LinearLayout(this.context);
            buttonLayout.setId(3); //ID
            buttonLayout.setPadding(buttonMargin, buttonMargin, buttonMargin, buttonMargin);

            // 计算相对尺寸
            int buttonPadding = scaleDp(20);
            int buttonHeight = scaleDp(40);
            int buttonTextSize = screenWidth / 32; // 指定按钮文字字号

            // 根据不同类型插入不同按钮到布局中
            if (type == 1 || type == 3 || type == 6 || type == 9 || type == 10) {
                DialogButton exitBtn = new DialogButton(this, this.context);
                exitBtn.setId(3004);
                exitBtn.setTextSize(buttonTextSize);
                exitBtn.setPadding(buttonPadding, 0, buttonPadding, 0);
                exitBtn.setText("退出");
                exitBtn.setMaxLines(1);
                exitBtn.setTextColor(lightTextColor);

                // For types 6 and 10 the exit button starts focused and selected; for the other
                // two-button types the continue button does.
                if (type == 6 || type == 10) {
                    exitBtn.applyStateBackground(true);
                } else {
                    exitBtn.applyStateBackground(false);
                }

                // Without a listener the buttons do nothing, and since the dialog is not
                // cancelable it then cannot be closed from its own screen.
                if (this.clickListener != null) {
                    exitBtn.setOnClickListener(clickListener);
                }

                DialogButton continueBtn = new DialogButton(this, this.context);

                if (type == 1) {
                    continueBtn.setId(3005);
                } else if (type == 9) {
                    continueBtn.setId(3008);
                } else if (type == 6) {
                    continueBtn.setId(3009);
                } else {
                    continueBtn.setId(3006);
                }

                if (type == 6 || type == 10) {
                    continueBtn.setText("重播");
                } else {
                    continueBtn.setText("继续");
                }

                continueBtn.setTextSize(buttonTextSize);
                continueBtn.setTextColor(lightTextColor);
                continueBtn.setPadding(buttonPadding, 0, buttonPadding, 0);
                continueBtn.setMaxLines(1);

                if (type == 6 || type == 10) {
                    continueBtn.applyStateBackground(false);
                } else {
                    continueBtn.applyStateBackground(true);
                }

                if (this.clickListener != null) {
                    continueBtn.setOnClickListener(clickListener);
                }

                // 设置窗体参数并添加到容器中
                LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, buttonHeight);
                // Only the exit button carries a right margin, which spaces it from the continue
                // button: 20 scaled units in portrait and 40 in landscape.
                if (isLandscape == false) { //如果不是横屏
                    btnParams.rightMargin = scaleDp(20);
                } else {
                    btnParams.rightMargin = scaleDp(40);
                }

                exitBtn.setLayoutParams(btnParams);
                buttonLayout.addView(exitBtn);

                continueBtn.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, buttonHeight));
                buttonLayout.addView(continueBtn);

            } else if (type == 2 || type == 4 || type == 5 || type == 7 || type == 8) {
                // Single-button types get this OK button with ID 3003, focused and selected. A
                // type outside both lists gets an empty button row.
                DialogButton okButton = new DialogButton(this, this.context);
                okButton.setId(3003);
                okButton.setTextSize(buttonTextSize);
                okButton.setText("确定");
                okButton.setTextColor(lightTextColor);
                okButton.applyStateBackground(true);

                if (this.clickListener != null) {
                    okButton.setOnClickListener(clickListener);
                }

                okButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, buttonHeight));
                buttonLayout.addView(okButton);
            }

            RelativeLayout.LayoutParams btnLayoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            btnLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1); //居中
            btnLayoutParams.addRule(RelativeLayout.BELOW, 3007); //按钮容器在内容下方
            btnLayoutParams.topMargin = scaleDp(10);

            buttonLayout.setLayoutParams(btnLayoutParams);
            panel.setPadding(0, 0, 0, scaleDp(14)); //面板底部内边距
            panel.addView(buttonLayout);

            setCancelable(false); // 设置弹框不可取消
        } catch (Exception e) {
        }
    }

    // 按屏幕宽度相对480基准缩放尺寸
    final int scaleDp(float dp) {
        // The constant is 1/480, so the result is baseWidth × dp / 480, truncated. On a 720-pixel
        // screen scaleDp(1) gives 1 (from 1.5) and scaleDp(2.0f) gives 3.
        return (int) (this.baseWidth * dp * 0.0020833334F);
    }
}
