/*
 * Turns game values (rank points, match and bet states, grading ratios, and codes looked up in
 * local tables) into Android resource ids, labels and filled view groups for the app's screens.
 * Most methods keep no state. They read the given values and pick drawables or strings by range or
 * code. Then they either return the pick, or clear the passed container and refill it with
 * inflated or newly built views whose click handlers open detail screens or routes. Several of the
 * builders hide the container when given a null or empty list. The only shared state is the six
 * static rank levels: gradeByRateA through gradeByRateF write them and getOverallGrade averages
 * them, so those six calls must come first. showAdventureSections draws its star rows through the
 * private setStarRows, which calls fillStarRow twice.
 */
package com.nd.he.box.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.box.games.common.image.ImageLoadUtil;
import com.box.games.countdownview.CountdownView;
import com.box.games.richview.util.DisplayUtil2;
import com.box.selectimage.model.entity.BaseMedia;
import com.box.selectimage.model.entity.impl.ImageMedia;
import com.nd.he.box.R;
import com.nd.he.box.database.table.AiTable;
import com.nd.he.box.database.table.HeroSkinTable;
import com.nd.he.box.database.table.HeroTable;
import com.nd.he.box.database.table.ItemTable;
import com.nd.he.box.database.table.ModelTable;
import com.nd.he.box.model.entity.BattleMode;
import com.nd.he.box.model.entity.BetEntity;
import com.nd.he.box.model.entity.BetOptionEntity;
import com.nd.he.box.model.entity.MatchEntry;
import com.nd.he.box.model.entity.SectionEntity;
import com.nd.he.box.model.entity.VideoTypeEntity;
import com.nd.he.box.presenter.activity.GuessDetailActivity;
import com.nd.he.box.presenter.activity.HeroSkinActivity;
import com.nd.he.box.presenter.activity.ItemDetailActivity;
import com.nd.he.box.presenter.fragment.NewsVideoFragment;
import com.nd.he.box.widget.dialog.VisitorDialog;

import java.util.ArrayList;
import java.util.List;

public class ResConverUtil {
    /**
     * Each of these six fields holds the 0–5 level that its grading method last computed:
     * rank1Level is written by gradeByRateA, and so on through rank6Level by gradeByRateF. They
     * are static, so every caller shares them and the latest call of each method wins.
     * getOverallGrade reads whatever is stored at that moment. Call all six grading methods for
     * one player before asking for the overall grade, otherwise the average mixes in levels left
     * over from another player or the initial 0.
     */
    public static int rank1Level;
    public static int rank2Level;
    public static int rank3Level;
    public static int rank4Level;
    public static int rank5Level;
    public static int rank6Level;

    /**
     * 获取对局状态图标
     *
     * @param status
     * @return
     */
    public static int getMatchStatusIcon(int status) {
        int iconId;
        // Only 2 and 3 have icons of their own. Every other status, including 0, negatives and
        // unknown codes, falls through to the waiting icon.
        if (status == 2) {
            iconId = R.drawable.match_playing;
        } else if (status == 3) {
            iconId = R.drawable.match_over;
        } else {
            iconId = R.drawable.match_wait;
        }
        return iconId;
    }

    /**
     * 获取段位文字对应的资源id
     *
     * @param context
     * @param point
     * @return
     */
    public static int getDanStringRes(Context context, int point) {
        int danRes;
        // Points at or below 1299, negatives included, give the lowest tier. Above that, each
        // 100-point band picks the next string; for example, 2150 falls in 2100–2199 and returns
        // dan_of_hj3. The same bands are repeated in setDanView and setDanViewWithStars, so a
        // threshold change has to be made in all three places.
        if (point <= 1299) {
            danRes = R.string.dan_of_jx;
        } else {
            if (point >= 1300 && point <= 1399) {
                danRes = R.string.dan_of_qt1;
            } else if (point >= 1400 && point <= 1499) {
                danRes = R.string.dan_of_qt2;
            } else if (point >= 1500 && point <= 1599) {
                danRes = R.string.dan_of_qt3;
            } else if (point >= 1600 && point <= 1699) {
                danRes = R.string.dan_of_by1;
            } else if (point >= 1700 && point <= 1799) {
                danRes = R.string.dan_of_by2;
            } else if (point >= 1800 && point <= 1899) {
                danRes = R.string.dan_of_by3;
            } else if (point >= 1900 && point <= 1999) {
                danRes = R.string.dan_of_hj1;
            } else if (point >= 2000 && point <= 2099) {
                danRes = R.string.dan_of_hj2;
            } else if (point >= 2100 && point <= 2199) {
                danRes = R.string.dan_of_hj3;
            } else if (point >= 2200 && point <= 2299) {
                danRes = R.string.dan_of_zs1;
            } else if (point >= 2300 && point <= 2399) {
                danRes = R.string.dan_of_zs2;
            } else if (point >= 2400 && point <= 2499) {
                danRes = R.string.dan_of_zs3;
            } else if (point >= 2500 && point <= 2599) {
                danRes = R.string.dan_of_ds1;
            } else if (point >= 2600 && point <= 2699) {
                danRes = R.string.dan_of_ds2;
            } else if (point >= 2700 && point <= 2799) {
                danRes = R.string.dan_of_ds3;
            } else if (point >= 2800 && point <= 2899) {
                danRes = R.string.dan_of_zz1;
            } else if (point >= 2900 && point <= 2999) {
                danRes = R.string.dan_of_zz2;
            } else if (point >= 3000) {
                danRes = R.string.dan_of_zz3;
            } else {
                danRes = R.string.dan_of_jx;
            }
        }
        return danRes;
    }

    /**
     * 显示用户对应的段位
     *
     * @param context
     * @param point
     * @param danTextView
     * @param danImageView
     */
    public static void setDanView(Context context, int point, TextView danTextView, ImageView danImageView) {
        int resString;
        int resDan;
        // Uses the same point bands as getDanStringRes. Each group of three string bands shares
        // one badge drawable. For example, 1300–1599 all use the bronze badge, and 1750 gives
        // dan_of_by2 with the silver badge.
        if (point <= 1299) {
            resString = R.string.dan_of_jx;
            resDan = R.drawable.division_1_none;
        } else if (point >= 1300 && point <= 1399) {
            resString = R.string.dan_of_qt1;
            resDan = R.drawable.division_2_bronze;
        } else if (point >= 1400 && point <= 1499) {
            resString = R.string.dan_of_qt2;
            resDan = R.drawable.division_2_bronze;
        } else if (point >= 1500 && point <= 1599) {
            resString = R.string.dan_of_qt3;
            resDan = R.drawable.division_2_bronze;
        } else if (point >= 1600 && point <= 1699) {
            resString = R.string.dan_of_by1;
            resDan = R.drawable.division_3_silver;
        } else if (point >= 1700 && point <= 1799) {
            resString = R.string.dan_of_by2;
            resDan = R.drawable.division_3_silver;
        } else if (point >= 1800 && point <= 1899) {
            resString = R.string.dan_of_by3;
            resDan = R.drawable.division_3_silver;
        } else if (point >= 1900 && point <= 1999) {
            resString = R.string.dan_of_hj1;
            resDan = R.drawable.division_4_gold;
        } else if (point >= 2000 && point <= 2099) {
            resString = R.string.dan_of_hj2;
            resDan = R.drawable.division_4_gold;
        } else if (point >= 2100 && point <= 2199) {
            resString = R.string.dan_of_hj3;
            resDan = R.drawable.division_4_gold;
        } else if (point >= 2200 && point <= 2299) {
            resString = R.string.dan_of_zs1;
            resDan = R.drawable.division_5_diamond;
        } else if (point >= 2300 && point <= 2399) {
            resString = R.string.dan_of_zs2;
            resDan = R.drawable.division_5_diamond;
        } else if (point >= 2400 && point <= 2499) {
            resString = R.string.dan_of_zs3;
            resDan = R.drawable.division_5_diamond;
        } else if (point >= 2500 && point <= 2599) {
            resString = R.string.dan_of_ds1;
            resDan = R.drawable.division_6_master;
        } else if (point >= 2600 && point <= 2699) {
            resString = R.string.dan_of_ds2;
            resDan = R.drawable.division_6_master;
        } else if (point >= 2700 && point <= 2799) {
            resString = R.string.dan_of_ds3;
            resDan = R.drawable.division_6_master;
        } else if (point >= 2800 && point <= 2899) {
            resString = R.string.dan_of_zz1;
            resDan = R.drawable.division_7_extreme;
        } else if (point >= 2900 && point <= 2999) {
            resString = R.string.dan_of_zz2;
            resDan = R.drawable.division_7_extreme;
        } else if (point >= 3000) {
            resString = R.string.dan_of_zz3;
            resDan = R.drawable.division_7_extreme;
        } else {
            resDan = R.drawable.division_1_none;
            resString = R.string.dan_of_jx;
        }
        // danTextView must be non-null because its text is always set. The badge view is optional
        // and is skipped when null.
        danTextView.setText(context.getResources().getString(resString));
        if (danImageView != null) {
            danImageView.setImageResource(resDan);
        }
    }

    /**
     * 段位显示星级(传文字和图标父容器显示段位)
     *
     * @param context
     * @param point
     * @param danTextView  段位文字
     * @param danImageView 段位图标
     * @param starLayout   段位
     */
    public static void setDanViewWithStars(Context context, int point, TextView danTextView, ImageView danImageView,
                                           LinearLayout starLayout, ImageView starOne, ImageView starTwo, ImageView starThree) {
        int resString;
        int resDan;
        // starNum stays 0 only for the lowest tier. Within each badge group the three 100-point
        // bands give 1, 2 and 3 stars. For example, 1750 is the middle silver band and gets 2
        // stars, and any point value of 3000 or more gets 3.
        int starNum = 0;
        if (point <= 1299) {
            resString = R.string.dan_of_jx;
            resDan = R.drawable.division_1_none;
            // The star row is hidden here already, and the starNum check below hides it again, so
            // starLayout must be non-null for every point value.
            starLayout.setVisibility(View.GONE);
        } else if (point >= 1300 && point <= 1399) {
            resString = R.string.dan_of_qt1;
            resDan = R.drawable.division_2_bronze;
            starNum = 1;
        } else if (point >= 1400 && point <= 1499) {
            resString = R.string.dan_of_qt2;
            resDan = R.drawable.division_2_bronze;
            starNum = 2;
        } else if (point >= 1500 && point <= 1599) {
            resString = R.string.dan_of_qt3;
            resDan = R.drawable.division_2_bronze;
            starNum = 3;
        } else if (point >= 1600 && point <= 1699) {
            resString = R.string.dan_of_by1;
            resDan = R.drawable.division_3_silver;
            starNum = 1;
        } else if (point >= 1700 && point <= 1799) {
            resString = R.string.dan_of_by2;
            resDan = R.drawable.division_3_silver;
            starNum = 2;
        } else if (point >= 1800 && point <= 1899) {
            resString = R.string.dan_of_by3;
            resDan = R.drawable.division_3_silver;
            starNum = 3;
        } else if (point >= 1900 && point <= 1999) {
            resString = R.string.dan_of_hj1;
            resDan = R.drawable.division_4_gold;
            starNum = 1;
        } else if (point >= 2000 && point <= 2099) {
            resString = R.string.dan_of_hj2;
            resDan = R.drawable.division_4_gold;
            starNum = 2;
        } else if (point >= 2100 && point <= 2199) {
            resString = R.string.dan_of_hj3;
            resDan = R.drawable.division_4_gold;
            starNum = 3;
        } else if (point >= 2200 && point <= 2299) {
            resString = R.string.dan_of_zs1;
            resDan = R.drawable.division_5_diamond;
            starNum = 1;
        } else if (point >= 2300 && point <= 2399) {
            resString = R.string.dan_of_zs2;
            resDan = R.drawable.division_5_diamond;
            starNum = 2;
        } else if (point >= 2400 && point <= 2499) {
            resString = R.string.dan_of_zs3;
            resDan = R.drawable.division_5_diamond;
            starNum = 3;
        } else if (point >= 2500 && point <= 2599) {
            resString = R.string.dan_of_ds1;
            resDan = R.drawable.division_6_master;
            starNum = 1;
        } else if (point >= 2600 && point <= 2699) {
            resString = R.string.dan_of_ds2;
            resDan = R.drawable.division_6_master;
            starNum = 2;
        } else if (point >= 2700 && point <= 2799) {
            resString = R.string.dan_of_ds3;
            resDan = R.drawable.division_6_master;
            starNum = 3;
        } else if (point >= 2800 && point <= 2899) {
            resString = R.string.dan_of_zz1;
            resDan = R.drawable.division_7_extreme;
            starNum = 1;
        } else if (point >= 2900 && point <= 2999) {
            resString = R.string.dan_of_zz2;
            resDan = R.drawable.division_7_extreme;
            starNum = 2;
        } else if (point >= 3000) {
            resString = R.string.dan_of_zz3;
            resDan = R.drawable.division_7_extreme;
            starNum = 3;
        } else {
            resDan = R.drawable.division_1_none;
            resString = R.string.dan_of_jx;
        }
        danTextView.setText(context.getResources().getString(resString));
        if (danImageView != null) {
            danImageView.setImageResource(resDan);
        }
        // The three star views are touched only when starNum is non-zero, so an unranked player
        // leaves them as they were. Filled stars always come before empty ones: 2 stars gives
        // full, full, empty.
        if (starNum == 0) {
            starLayout.setVisibility(View.GONE);
        } else {
            starLayout.setVisibility(View.VISIBLE);
            if (starNum == 1) {
                starOne.setImageResource(R.drawable.division_star);
                starTwo.setImageResource(R.drawable.division_star_empty);
                starThree.setImageResource(R.drawable.division_star_empty);
            } else if (starNum == 2) {
                starOne.setImageResource(R.drawable.division_star);
                starTwo.setImageResource(R.drawable.division_star);
                starThree.setImageResource(R.drawable.division_star_empty);
            } else if (starNum == 3) {
                starOne.setImageResource(R.drawable.division_star);
                starTwo.setImageResource(R.drawable.division_star);
                starThree.setImageResource(R.drawable.division_star);
            }
        }
    }

    /**
     * 填充星级
     *
     * @param mContext
     * @param layoutStar
     * @param count       总星数(3星)
     * @param star        取得的星数
     * @param starLight   获取到的星星
     * @param starDisable 未获取的星星
     */
    public static void fillStarRow(Context mContext, LinearLayout layoutStar, int count, int star, int starDisable, int starLight) {
        // Old children are cleared first so repeated calls on the same or a recycled layout don't
        // pile up extra stars.
        layoutStar.removeAllViews();
        // A count of 0 hides the row. A negative count skips the loop but still marks the
        // now-empty layout visible.
        if (count == 0) {
            layoutStar.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < count; i++) {
                ImageView imgStar = new ImageView(mContext);
                // The first `star` slots get the lit drawable and the rest the disabled one. For
                // example, count 3 and star 2 gives lit, lit, disabled. A star value above count
                // lights every slot, and a negative star lights none. The drawable arguments come
                // disabled first, then lit, which is the order setStarRows passes them in.
                if (i < star) {
                    imgStar.setImageResource(starLight);
                } else {
                    imgStar.setImageResource(starDisable);
                }
                layoutStar.addView(imgStar);
            }
            layoutStar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置对决的Tevtview
     *
     * @param mContext
     * @param ret
     * @param textView
     */
    public static void setBattleResult(Context mContext, int ret, TextView textView) {
        // Only exactly 0 is treated as a loss. Any other value, negatives included, is shown as a
        // win in green.
        if (ret == 0) {
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_tv_red_ff5));
            textView.setText(mContext.getResources().getString(R.string.battle_of_fail));
        } else {
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_tv_green_5a));
            textView.setText(mContext.getResources().getString(R.string.battle_of_win));
        }
    }

    /**
     * 显示模式的名称, 通过Id拿到对应的Bean
     *
     * @param mode
     */
    public static String getModeName(int mode) {
        // Returns an empty string instead of null when ModelTable has no entry for the mode, so
        // the result can go straight into a TextView.
        String modeName = "";
        ModelTable model = ModelTable.getModel(mode);
        if (model != null) {
            modeName = model.getName();
        }
        return modeName;
    }

    /**
     * 展示对方的名称, 如果是用户信息正常显示用户信息, 如果是AI则显示AI的信息
     *
     * @param useId
     * @return
     */
    public static String getPlayerDisplayName(String useId) {
        // This default label is returned when StringUtil.isEmpty reports the id empty, and also
        // when an id with the "$AI" prefix has no AiTable row. Prefixed ids that do resolve show
        // the AI's name, and any other id is returned unchanged as the display text.
        String displayStr = "电脑";
        if (!StringUtil.isEmpty(useId)) {
            // startsWith is case-sensitive, so an id that begins with a lowercase variant of the
            // prefix is shown as a plain user id.
            if (useId.startsWith("$AI")) {
                AiTable aiTable = AiTable.getAiTable(useId);
                if (aiTable != null) {
                    displayStr = aiTable.getName();
                }
            } else {
                displayStr = useId;
            }
        }
        return displayStr;
    }

    /**
     * 通过英雄的值获取对应的hero对象, 然后获取对应的url
     *
     * @param value
     * @return
     */
    public static String getHeroIcon(int value) {
        // Returns an empty string when no hero has that code, so an image loader receives a blank
        // url rather than null.
        String icon = "";
        HeroTable heroTable = HeroTable.getHeroByCode(value);
        if (heroTable != null) {
            icon = heroTable.getIcon();
        }
        return icon;
    }

    /**
     * 根据code获取英雄信息
     *
     * @param code
     * @return
     */
    public static HeroTable getHeroTable(int code) {
        // Returns HeroTable.getHeroByCode's result unchanged. getHeroIcon above guards against a
        // null result, so callers of this method should make the same check.
        return HeroTable.getHeroByCode(code);
    }


    /**
     * 显示玩家的装备列表 最多两行三列
     *
     * @param context
     * @param itemLayout
     * @param itemTables
     */
    public static void showItemIcons(final Context context, LinearLayout itemLayout, List<ItemTable> itemTables) {
        // A null or empty list returns before removeAllViews, so any icons from an earlier call
        // stay on screen.
        if (itemTables != null && itemTables.size() != 0) {
            itemLayout.removeAllViews();
            LinearLayout topLayout = new LinearLayout(context);
            topLayout.setGravity(Gravity.CENTER_VERTICAL);

            LinearLayout bottomLayout = new LinearLayout(context);
            bottomLayout.setGravity(Gravity.CENTER_VERTICAL);

            // Only the first six items are drawn. For example, 8 items fill 3 top and 3 bottom and
            // drop the last 2, while 4 items give 3 top and 1 bottom.
            int num = itemTables.size();
            if (num > 6) {
                num = 6;
            }
            for (int i = 0; i < num; i++) {
                final ItemTable itemTable = itemTables.get(i);
                // The layout_zb resource must have an ImageView as its root for this cast to
                // succeed.
                ImageView more = (ImageView) LayoutInflater.from(context).inflate(R.layout.layout_zb, null, false);
                // The icon size is converted from dp, but setMargins takes raw pixels, so the 8
                // and 4 gaps do not scale with screen density.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ConvertUtils.dp2px(30), ConvertUtils.dp2px(31));
                layoutParams.setMargins(8, 4, 0, 0);
                more.setLayoutParams(layoutParams);

                String iconUrl = "";
                // A null entry still takes a slot. It is loaded with an empty url and gets no
                // click handler.
                if (itemTable != null) {
                    iconUrl = itemTable.getIcon();
                    more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ItemDetailActivity.startActivty(context, itemTable);
                        }
                    });
                }

                ImageUtil.loadImage(context, iconUrl, more);

                // Indices 0–2 go to the top row and 3–5 to the bottom row. num is capped at 6, so
                // no other index reaches this point.
                if (i < 3) {
                    topLayout.addView(more);
                } else if (i >= 3 && i < 6) {
                    bottomLayout.addView(more);
                }
            }

            // Both rows are always added, so with three or fewer items the bottom row exists but
            // is empty.
            itemLayout.addView(topLayout);
            itemLayout.addView(bottomLayout);
        }
    }

    /**
     * 某个数字位0 隐藏控件
     *
     * @param count
     * @param view
     */
    public static void setEvaluateIcon(int count, ImageView view) {
        // Only exactly 0 hides the view. Negative counts are treated like any other non-zero value
        // and show it.
        if (count == 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据平台获取ICON
     *
     * @param streamingPlatform
     * @return
     */
    public static int getPlatformIcon(String streamingPlatform) {
        // equals is called on the argument, so streamingPlatform must be non-null. Matching is
        // exact and case-sensitive; any unlisted value, including an uppercase spelling of a
        // listed one, keeps the default icon_hy.
        int iconId = R.drawable.icon_hy;
        if (streamingPlatform.equals("chushou")) {
            iconId = R.drawable.icon_cs;
        } else if (streamingPlatform.equals("douyu")) {
            iconId = R.drawable.icon_dy;
        } else if (streamingPlatform.equals("longzhu")) {
            iconId = R.drawable.icon_lz;
        }
        return iconId;
    }

    /**
     * 显示图片网格, 最多九张
     * @param context
     * @param imageGrid
     * @param images
     * @param isFull
     */
    public static void showImageGrid(final Context context, LinearLayout imageGrid, ArrayList<String> images, boolean isFull) {
        // A null or empty list hides the grid and leaves its old children in place.
        if (images != null && images.size() != 0) {
            imageGrid.removeAllViews();
            LinearLayout topLayout = new LinearLayout(context);

            LinearLayout midLayout = new LinearLayout(context);

            LinearLayout bottomLayout = new LinearLayout(context);

            topLayout.setGravity(Gravity.CENTER);
            midLayout.setGravity(Gravity.CENTER);
            bottomLayout.setGravity(Gravity.CENTER_VERTICAL);

            // count is the full list size. Only the first nine images are drawn, but the tap
            // handler below passes the whole list along.
            final int count = images.size();
            int num = count;
            if (num > 9) {
                num = 9;
            }
            for (int i = 0; i < num; i++) {
                String thumbPath = images.get(i);
                // The cast requires layout_zb's root to be an ImageView, as in showItemIcons.
                ImageView image = (ImageView) LayoutInflater.from(context).inflate(R.layout.layout_zb, null, false);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(6, 6, 6, 6);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The full-width variant subtracts ConvertUtils.dp2px(20) from the screen width, and
                // the other variant subtracts ConvertUtils.dp2px(70). The value is recomputed on each
                // pass but comes out the same for every image.
                int imageWidth = DisplayUtil2.getScreenWidth(context) - ConvertUtils.dp2px(20);
                if (!isFull) {
                    imageWidth = DisplayUtil2.getScreenWidth(context) - ConvertUtils.dp2px(70);
                }
                int imageHeight;

                // 单图按16:9显示, 多图显示为正方形
                if (num == 1) {
                    // A single image keeps the full width at 16:9. For example, an available width
                    // of 1000 px gives a 1000 x 562 slot.
                    imageHeight = imageWidth * 9 / 16;
                } else if (num == 2 || num == 4) {
                    // Two or four images form a two-column grid of squares, with 10 px taken off
                    // for the gaps. For example, 1000 px gives 495 x 495.
                    imageWidth = (imageWidth - 10) / 2;
                    imageHeight = imageWidth;
                } else {
                    // Three, or any count from five to nine, forms a three-column grid of squares
                    // with 20 px taken off for the gaps. For example, 1000 px gives 326 x 326.
                    imageWidth = (imageWidth - 20) / 3;
                    imageHeight = imageWidth;
                }
                layoutParams.width = imageWidth;
                layoutParams.height = imageHeight;

                image.setLayoutParams(layoutParams);

                // The slot's width and height are added to the path as an imageView2 query suffix,
                // so the thumbnail is requested at the size it will be drawn.
                ImageLoadUtil.loadImage(context, thumbPath + "?imageView2/1/w/" + imageWidth + "/h/" + imageHeight, image);
                // Copied into a final local so each anonymous listener keeps the index of its own
                // pass.
                final int finalI = i;
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The cast means context must be an Activity. With 12 images, for example,
                        // tapping the ninth opens the preview at index 8 with all 12 paths passed
                        // in, not just the nine shown.
                        ImageUtil.previewImages((Activity) context, images, finalI);
                    }
                });

                // Which row an image goes to depends on the total num. Up to three all sit in the
                // top row. Four split 2 and 2. Five and six put three on top and the rest in the
                // middle row. Seven to nine fill 3, 3 and the rest.
                if (num <= 3) {
                    topLayout.addView(image);
                } else if (num <= 6) {
                    if (num == 4) {
                        if (i < 2) {
                            topLayout.addView(image);
                        } else {
                            midLayout.addView(image);
                        }
                    } else {
                        if (i < 3) {
                            topLayout.addView(image);
                        } else if (i >= 3) {
                            midLayout.addView(image);
                            // With five images the two in the middle row are left-aligned with a 6
                            // px indent, so they line up under the three-column top row.
                            midLayout.setGravity(Gravity.CENTER_VERTICAL);
                            midLayout.setPadding(6, 0, 0, 0);
                        }

                        // Only when there are six images does the middle row get a full set of
                        // three, so it is switched back to centered.
                        if (i == 5) {
                            midLayout.setGravity(Gravity.CENTER);
                        }
                    }
                } else {
                    if (i < 3) {
                        topLayout.addView(image);
                    } else if (i >= 3 && i < 6) {
                        midLayout.addView(image);
                    } else if (i >= 6) {
                        bottomLayout.addView(image);

                        // The bottom row follows the same rule: a ninth image completes it and
                        // makes it centered, while seven or eight leave it left-aligned with the
                        // indent. For nine images the padding set at indices 6 and 7 stays in
                        // place.
                        if (i == 8) {
                            bottomLayout.setGravity(Gravity.CENTER);
                        } else {
                            bottomLayout.setPadding(6, 0, 0, 0);
                        }
                    }
                }
            }

            // All three rows are added every time, even when some of them are empty, for example
            // the middle and bottom rows for two images.
            imageGrid.addView(topLayout);
            imageGrid.addView(midLayout);
            imageGrid.addView(bottomLayout);
            imageGrid.setVisibility(View.VISIBLE);
        } else {
            imageGrid.setVisibility(View.GONE);
        }
    }

    /**
     * 展示皮肤
     *
     * @param context
     * @param skinLayout
     * @param skinTables
     * @param heroName
     */
    public static void showHeroSkins(final Context context, LinearLayout skinLayout, List<HeroSkinTable> skinTables, final String heroName) {
        // A null or empty list hides the container. Otherwise every skin gets one card, in list
        // order.
        if (skinTables != null && skinTables.size() != 0) {
            skinLayout.removeAllViews();
            for (final HeroSkinTable skin : skinTables) {
                View skinView = LayoutInflater.from(context).inflate(R.layout.layout_user_skin, null, false);
                // Each card is 80dp wide and as tall as the parent. The 16 px right padding
                // separates it from the next card.
                ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(ConvertUtils.dp2px(80), ViewGroup.LayoutParams.MATCH_PARENT);
                skinView.setPadding(0, 0, 16, 0);
                skinView.setLayoutParams(params);

                ImageView skinIcon = (ImageView) skinView.findViewById(R.id.iv_skin);
                TextView skinName = (TextView) skinView.findViewById(R.id.tv_skin_name);
                LinearLayout lockLayout = (LinearLayout) skinView.findViewById(R.id.ly_lock);
                // The lock overlay is shown only for skins the player does not own.
                if (skin.isHave()) {
                    lockLayout.setVisibility(View.GONE);
                } else {
                    lockLayout.setVisibility(View.VISIBLE);
                }

                ImageUtil.loadImage(context, skin.getIcon(), skinIcon);

                skinName.setText(skin.getName());

                // A tap builds a HeroTable that holds only the skin's hero code and the passed
                // heroName, and opens HeroSkinActivity with it and the flag true. Every other
                // field of that object stays at its default.
                skinView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HeroTable hero = new HeroTable();
                        hero.setCode(skin.getHeroCode());
                        hero.setName(heroName);
                        HeroSkinActivity.startActivity(context, hero, true);
                    }
                });

                skinLayout.addView(skinView);
            }
            skinLayout.setVisibility(View.VISIBLE);
        } else {
            skinLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 获取媒体文件路径
     *
     * @param media
     * @return
     */
    public static String getMediaPath(BaseMedia media) {
        String path;
        // An ImageMedia gives its path through getImagePath, and every other BaseMedia uses
        // getPath. A null media fails the instanceof test and then throws on getPath.
        if (media instanceof ImageMedia) {
            path = ((ImageMedia) media).getImagePath();
        } else {
            path = media.getPath();
        }
        return path;
    }

    public static void showHeroStars(Context context, LinearLayout starLayout, int stars) {
        // Old stars are cleared so repeated calls do not add to the row. A star count of 0 or less
        // leaves the layout empty without changing its visibility. Each star gets an 8 px right
        // margin.
        starLayout.removeAllViews();
        for (int i = 0; i < stars; i++) {
            ImageView star = new ImageView(context);
            star.setImageResource(R.drawable.hero_star);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 8, 0);
            star.setLayoutParams(layoutParams);
            starLayout.addView(star);
        }
    }

    /**
     * 显示竞猜的赔率
     *
     * @param context
     * @param oddsLayout
     * @param mOptions
     * @param matchEntry
     */
    public static void showBetOptions(final Context context, LinearLayout oddsLayout, ArrayList<BetEntity> mOptions, MatchEntry matchEntry) {
        // mOptions must be non-null. Each entry produces one row, in list order. A null entry
        // still adds the inflated row, but with no labels, no timer and no click handler.
        oddsLayout.removeAllViews();
        for (int i = 0; i < mOptions.size(); i++) {
            final BetEntity entity = mOptions.get(i);
            View item = LayoutInflater.from(context).inflate(R.layout.item_bet_options, null);
            if (entity != null) {
                final TextView support = (TextView) item.findViewById(R.id.tv_left_bet_odd);
                final TextView oppose = (TextView) item.findViewById(R.id.tv_right_bet_odd);
                final ImageView iconMui = (ImageView) item.findViewById(R.id.iv_muil);
                final TextView title = (TextView) item.findViewById(R.id.tv_bet_option_title);
                final CountdownView count = (CountdownView) item.findViewById(R.id.tv_bet_option_time);

                title.setText(entity.getShortName());

                int status = entity.getStatus();
                // The title starts white, and only the before and cancelled states switch it to
                // gray. Any status outside the five constants keeps the layout's background for
                // both the title and the icon.
                title.setTextColor(ContextCompat.getColor(context, R.color.white));
                if (status == BetEntity.STATE_BEFORE) {
                    title.setBackgroundResource(R.drawable.bg_title_guess_before);
                    title.setTextColor(ContextCompat.getColor(context, R.color.color_tv_gray_99));
                    iconMui.setBackgroundResource(R.drawable.icon_multiple_cancle);
                } else if (status == BetEntity.STATE_START) {
                    title.setBackgroundResource(R.drawable.bg_title_guess_start);
                    iconMui.setBackgroundResource(R.drawable.icon_multiple_start);
                } else if (status == BetEntity.STATE_COUNTING) {
                    title.setBackgroundResource(R.drawable.bg_title_guess_counting);
                    iconMui.setBackgroundResource(R.drawable.icon_multiple_counting);
                } else if (status == BetEntity.STATE_COUNTED) {
                    title.setBackgroundResource(R.drawable.bg_title_guess_end);
                    iconMui.setBackgroundResource(R.drawable.icon_multiple_counted);
                } else if (status == BetEntity.STATE_CANCEL) {
                    title.setTextColor(ContextCompat.getColor(context, R.color.color_tv_gray_99));
                    title.setBackgroundResource(R.drawable.bg_title_guess_cancle);
                    iconMui.setBackgroundResource(R.drawable.icon_multiple_cancle);
                }

                // When a running countdown reaches zero, the row is restyled to match
                // STATE_COUNTING and the timer is reset, without reloading the entity.
                count.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView cv) {
                        count.setText(context.getString(R.string.bet_counting));
                        title.setBackgroundResource(R.drawable.bg_title_guess_counting);
                        iconMui.setBackgroundResource(R.drawable.icon_multiple_counting);
                        count.reset();
                    }
                });
                // The timer starts when the row is attached rather than at build time. A row that
                // is re-attached after scrolling therefore recomputes the remaining time from the
                // clock instead of continuing from an old value.
                count.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        long time = entity.getEndTime();
                        // getEndTime is multiplied by 1000 to compare against
                        // System.currentTimeMillis. For example, an end time 600 seconds from now
                        // gives a diff of 600000 ms to count down.
                        long diff = time * 1000 - System.currentTimeMillis();
                        // The status is read from the entity again at attach time. This local
                        // shadows the outer status.
                        int status = entity.getStatus();
                        if (status == BetEntity.STATE_START) {
                            // Only a started bet with time left shows a running countdown. A
                            // started bet whose end time has passed shows the counting text
                            // instead.
                            if (diff > 0) {
                                count.setText("");
                                count.start(diff);
                            } else {
                                count.reset();
                                count.setText(context.getString(R.string.bet_counting));
                            }
                        } else if (status == BetEntity.STATE_COUNTING) {
                            count.setText(context.getString(R.string.bet_counting));
                        } else if (status == BetEntity.STATE_COUNTED) {
                            count.setText(context.getString(R.string.bet_counted));
                        } else if (status == BetEntity.STATE_CANCEL) {
                            count.setText(context.getString(R.string.bet_cancle));
                        } else {
                            count.setText(context.getString(R.string.bet_before));
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        // Stopping on detach halts the timer while the row is off screen. The
                        // attach handler above starts it again with a fresh diff.
                        count.stop();
                    }
                });

                ArrayList<BetOptionEntity> betOptionEntityList = entity.getBetOptions();
                // The multi-option icon is hidden by default and shown only when there are more
                // than two options. With fewer than two options the odds fields keep whatever text
                // the layout gives them.
                iconMui.setVisibility(View.GONE);
                if (betOptionEntityList != null && betOptionEntityList.size() >= 2) {
                    if (betOptionEntityList.size() > 2) {
                        iconMui.setVisibility(View.VISIBLE);
                    }
                    BetOptionEntity betLeft = betOptionEntityList.get(0);
                    BetOptionEntity betRight = betOptionEntityList.get(1);
                    // Only the first two options are shown. Concatenating with an empty string
                    // uses Java's default string form of the odds value.
                    support.setText(betLeft.getOdds() + "");
                    oppose.setText(betRight.getOdds() + "");

                    // The side with the lower odds is red and the other green; equal odds count as
                    // left-lower. For example, 1.5 against 2.3 makes the left red and the right
                    // green, and 2.0 against 2.0 also makes the left red.
                    if (betLeft.getOdds() <= betRight.getOdds()) {
                        support.setTextColor(ContextCompat.getColor(context, R.color.color_tv_red_ff5));
                        oppose.setTextColor(ContextCompat.getColor(context, R.color.color_tv_green_5a));
                    } else {
                        support.setTextColor(ContextCompat.getColor(context, R.color.color_tv_green_5a));
                        oppose.setTextColor(ContextCompat.getColor(context, R.color.color_tv_red_ff5));
                    }
                }

                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The login state is read at tap time, so a visitor who logs in later
                        // reaches GuessDetailActivity without the rows being rebuilt. Until then a
                        // VisitorDialog with the tip text is shown.
                        if (!SharedPreUtil.getIslogin()) {
                            VisitorDialog dialog = new VisitorDialog(view.getContext());
                            dialog.setContent(view.getContext().getResources().getString(R.string.bet_visitor_tip));
                            dialog.show();
                        } else {
                            GuessDetailActivity.startActivity(context, entity.getId());
                        }
                    }
                });
            }

            oddsLayout.addView(item);
        }
    }

    /**
     * 设置banner
     *
     * @param convenientBanner
     * @param holderCreator
     * @param imageAttachments
     * @param isAuto
     * @param turninTime
     * @param imageWidth
     * @param imageHeight
     */
    public static void setupBanner(ConvenientBanner convenientBanner, CBViewHolderCreator holderCreator,
                                   List imageAttachments, boolean isAuto, int turninTime, int imageWidth, int imageHeight) {
        // If any argument is null or the list is empty, the call does nothing and the banner keeps
        // its previous pages.
        if (convenientBanner != null && holderCreator != null && imageAttachments != null && imageAttachments.size() > 0) {
            // A single page cannot loop, so turning is stopped and the indicator hidden. Two or
            // more pages loop and show the indicator.
            if (imageAttachments.size() == 1) {
                convenientBanner.stopTurning();
                convenientBanner.setCanLoop(false);
                convenientBanner.setPointViewVisible(false);
            } else {
                convenientBanner.setCanLoop(true);
                convenientBanner.setPointViewVisible(true);
            }

            // Turning is started only when getAutoTurningTime() returns 0, so a banner that
            // already has a turning interval is not started again on a repeated setup call.
            if (isAuto && convenientBanner.getAutoTurningTime() == 0) {
                convenientBanner.startTurning(turninTime);
            }

            // imageWidth and imageHeight are passed, in that order, as the int array given to
            // setPageIndicator. The indicator is then centered horizontally.
            convenientBanner.setPages(holderCreator, imageAttachments)
                    .setPageIndicator(new int[]{imageWidth, imageHeight})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        }
    }

    /**
     * 新闻页显示图片
     *
     * @param context
     * @param picLayout
     * @param multipleImages
     * @param newsId
     * @param newsType
     */
    public static void showNewsImages(final Context context, LinearLayout picLayout, List<String> multipleImages, final String newsId, final int newsType) {
        // A null or empty list hides the layout. Otherwise at most the first three pictures are
        // shown.
        if (multipleImages != null && multipleImages.size() != 0) {
            picLayout.removeAllViews();
            // The available width is the screen width minus 30dp. One picture uses all of it at
            // 16:9, while two or three split it evenly at 4:3. For example, if dp2px(30) gave 90
            // on a 1080 px screen, the width is 990: one picture is 990 x 556, two are 495 x 371
            // each, and three are 330 x 247 each.
            int width = DisplayUtil2.getScreenWidth(context) - ConvertUtils.dp2px(30);
            int pic_num = multipleImages.size();
            if (pic_num > 3) {
                pic_num = 3;
            }

            int height = width * 9 / 16;
            if (pic_num == 2) {
                width = width / 2;
                height = width * 3 / 4;
            } else if (pic_num == 3) {
                width = width / 3;
                height = width * 3 / 4;
            }

            for (int i = 0; i < pic_num; i++) {
                final String imagePath = multipleImages.get(i);
                ImageView image = new ImageView(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(5, 0, 5, 0);
                layoutParams.width = width;
                layoutParams.height = height;
                image.setLayoutParams(layoutParams);

                // The same imageView2 query suffix as in showImageGrid asks for the picture at the
                // slot size. The load goes through ImageUtil here rather than ImageLoadUtil.
                ImageUtil.loadImage(context, imagePath + "?imageView2/1/w/" + width + "/h/" + height, image);

                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Type 0 opens the news detail route and type 1 the post detail route,
                        // each with newsId added to the end as given. Any other type makes the
                        // pictures do nothing on tap.
                        if (newsType == 0) {
                            RouterUtil.openRoute(context, "inbox://com.nd.he.box/news?className=NewsDetailFragment&id=" + newsId);
                        } else if (newsType == 1) {
                            RouterUtil.openRoute(context, "inbox://com.nd.he.box/post?className=PostDetailFragment&id=" + newsId);
                        }
                    }
                });

                picLayout.addView(image);
            }
            picLayout.setVisibility(View.VISIBLE);
        } else {
            picLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示视频类别
     *
     * @param context
     * @param radioGroup
     * @param typeLists
     * @param switcher
     */
    public static void showVideoTypes(final Context context, RadioGroup radioGroup, ArrayList<VideoTypeEntity> typeLists, final NewsVideoFragment.SwitchVideo switcher) {
        // typeLists must be non-null. The group's old buttons are removed so repeated calls don't
        // duplicate tabs.
        radioGroup.removeAllViews();
        for (int i = 0; i < typeLists.size(); i++) {
            final VideoTypeEntity videoType = typeLists.get(i);
            RadioButton radioButton = (RadioButton) LayoutInflater.from(context).inflate(R.layout.item_video_type, null);
            radioButton.setText(videoType.getLabel());
            radioButton.setGravity(Gravity.CENTER);
            radioGroup.addView(radioButton);
            if (i == 0) {
                // Checking the first button from code does not fire its click listener, so the
                // switcher is not called for the initial selection. The caller has to load the
                // first type's content separately.
                radioGroup.check(radioButton.getId());
            }

            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With a null switcher the buttons can still be selected but trigger nothing.
                    if (switcher != null) {
                        switcher.switchVideoType(videoType.getValue());
                    }
                }
            });
        }
    }

    /**
     * 通过总场次获取等级
     *
     * @param winRate
     * @return
     */
    public static String gradeByRateA(double winRate) {
        String rating = "-";
        // The level is reset first so an out-of-range value cannot keep an earlier level. Cutoffs
        // are: 0.2 and up is S (5), 0.16 to 0.2 is A (4), 0.105 to 0.16 is B (3), 0.04 to 0.105 is
        // C (2), and above 0 but below 0.04 is D (1). Zero, negatives and NaN keep "-" and level
        // 0. For example, 0.12 gives B and sets rank1Level to 3.
        rank1Level = 0;
        if (winRate >= 0.2) {
            rating = "S";
            rank1Level = 5;
        } else if (winRate >= 0.16 && winRate < 0.2) {
            rating = "A";
            rank1Level = 4;
        } else if (winRate >= 0.105 && winRate < 0.16) {
            rating = "B";
            rank1Level = 3;
        } else if (winRate >= 0.04 && winRate < 0.105) {
            rating = "C";
            rank1Level = 2;
        } else if (winRate < 0.04 && winRate > 0) {
            rating = "D";
            rank1Level = 1;
        }
        return rating;
    }

    /**
     * 通过近20场,场次获取等级
     *
     * @param winRate
     * @return
     */
    public static String gradeByRateB(double winRate) {
        String rating = "-";
        // Same pattern as gradeByRateA, with cutoffs at 0.22, 0.17, 0.1 and 0.02. Each lower bound
        // is inclusive, so exactly 0.1 gives B and level 3.
        rank2Level = 0;
        if (winRate >= 0.22) {
            rating = "S";
            rank2Level = 5;
        } else if (winRate >= 0.17 && winRate < 0.22) {
            rating = "A";
            rank2Level = 4;
        } else if (winRate >= 0.1 && winRate < 0.17) {
            rating = "B";
            rank2Level = 3;
        } else if (winRate >= 0.02 && winRate < 0.1) {
            rating = "C";
            rank2Level = 2;
        } else if (winRate < 0.02 && winRate > 0) {
            rating = "D";
            rank2Level = 1;
        }
        return rating;
    }

    /**
     * 通过KDA获取等级
     *
     * @param kda
     * @return
     */
    public static String gradeByRateC(double kda) {
        String rating = "-";
        // Same pattern, with cutoffs at 0.21, 0.166, 0.11 and 0.06. For example, 0.05 is above 0
        // but below 0.06, so it gives D and level 1.
        rank3Level = 0;
        if (kda >= 0.21) {
            rating = "S";
            rank3Level = 5;
        } else if (kda >= 0.166 && kda < 0.21) {
            rating = "A";
            rank3Level = 4;
        } else if (kda >= 0.11 && kda < 0.166) {
            rating = "B";
            rank3Level = 3;
        } else if (kda >= 0.06 && kda < 0.11) {
            rating = "C";
            rank3Level = 2;
        } else if (kda < 0.06 && kda > 0) {
            rating = "D";
            rank3Level = 1;
        }
        return rating;
    }

    /**
     * 通过伤害获取等级
     *
     * @param damage
     * @return
     */
    public static String gradeByRateD(double damage) {
        String rating = "-";
        // Same pattern, with cutoffs at 0.25, 0.2, 0.14 and 0.06. Exactly 0.25 reaches S and level
        // 5.
        rank4Level = 0;
        if (damage >= 0.25) {
            rating = "S";
            rank4Level = 5;
        } else if (damage >= 0.2 && damage < 0.25) {
            rating = "A";
            rank4Level = 4;
        } else if (damage >= 0.14 && damage < 0.2) {
            rating = "B";
            rank4Level = 3;
        } else if (damage >= 0.06 && damage < 0.14) {
            rating = "C";
            rank4Level = 2;
        } else if (damage < 0.06 && damage > 0) {
            rating = "D";
            rank4Level = 1;
        }
        return rating;
    }

    /**
     * 通过场均分获取等级
     *
     * @param mscore
     * @return
     */
    public static String gradeByRateE(double mscore) {
        String rating = "-";
        // This input is not a fraction like the others: its cutoffs are 2.9, 2.43, 2 and 1.58. For
        // example, 2.5 gives A and level 4.
        rank5Level = 0;
        if (mscore >= 2.9) {
            rating = "S";
            rank5Level = 5;
        } else if (mscore >= 2.43 && mscore < 2.9) {
            rating = "A";
            rank5Level = 4;
        } else if (mscore >= 2 && mscore < 2.43) {
            rating = "B";
            rank5Level = 3;
        } else if (mscore >= 1.58 && mscore < 2) {
            rating = "C";
            rank5Level = 2;
        } else if (mscore < 1.58 && mscore > 0) {
            rating = "D";
            rank5Level = 1;
        }
        return rating;
    }

    /**
     * 通过总参团率获取等级
     *
     * @param rcRate
     * @return
     */
    public static String gradeByRateF(double rcRate) {
        String rating = "-";
        // Same pattern, with cutoffs at 0.33, 0.267, 0.195 and 0.1. For example, 0.3 gives A and
        // level 4.
        rank6Level = 0;
        if (rcRate >= 0.33) {
            rating = "S";
            rank6Level = 5;
        } else if (rcRate >= 0.267 && rcRate < 0.33) {
            rating = "A";
            rank6Level = 4;
        } else if (rcRate >= 0.195 && rcRate < 0.267) {
            rating = "B";
            rank6Level = 3;
        } else if (rcRate >= 0.1 && rcRate < 0.195) {
            rating = "C";
            rank6Level = 2;
        } else if (rcRate < 0.1 && rcRate > 0) {
            rating = "D";
            rank6Level = 1;
        }
        return rating;
    }

    /**
     * 根据各项评级的平均分获取综合等级
     *
     * @return
     */
    public static String getOverallGrade() {
        String rating = "-";

        // The six stored levels add up to between 0 and 30, and that sum is averaged through
        // CalUtils.divide by 6. The comparisons are strict, so an average that lands exactly on a
        // boundary takes the lower grade. For example, levels 5, 4, 3, 3, 2 and 1 sum to 18,
        // giving 3.0 and therefore B, not A. All zeros give "-".
        double rankLevel = rank1Level + rank2Level + rank3Level + rank4Level + rank5Level + rank6Level;
        rankLevel = CalUtils.divide(rankLevel, 6, 1);

        if (rankLevel > 4.0) {
            rating = "S";
        } else if (rankLevel > 3.0) {
            rating = "A";
        } else if (rankLevel > 2.0) {
            rating = "B";
        } else if (rankLevel > 1.0) {
            rating = "C";
        } else if (rankLevel > 0) {
            rating = "D";
        }

        return rating;
    }

    /**
     * 获取价格标签
     *
     * @param position
     * @return
     */
    public static String getPriceLabel(int position) {
        // Maps a position to a price label. Positions 9 and 10 both give 1200, 14 and 15 both give
        // 2000, and 20 gives "-". Every other value, including negatives and anything above 20,
        // gives "100", the same as position 0.
        String price = "100";
        switch (position) {
            case 0:
                price = "100";
                break;
            case 1:
                price = "150";
                break;
            case 2:
                price = "200";
                break;
            case 3:
                price = "250";
                break;
            case 4:
                price = "300";
                break;
            case 5:
                price = "400";
                break;
            case 6:
                price = "600";
                break;
            case 7:
                price = "800";
                break;
            case 8:
                price = "1000";
                break;
            case 9:
                price = "1200";
                break;
            case 10:
                price = "1200";
                break;
            case 11:
                price = "1400";
                break;
            case 12:
                price = "1600";
                break;
            case 13:
                price = "1800";
                break;
            case 14:
                price = "2000";
                break;
            case 15:
                price = "2000";
                break;
            case 16:
                price = "2500";
                break;
            case 17:
                price = "3000";
                break;
            case 18:
                price = "3500";
                break;
            case 19:
                price = "4000";
                break;
            case 20:
                price = "-";
                break;
            default:
                break;
        }
        return price;
    }

    /**
     * 段位图标
     *
     * @param code
     * @return
     */
    public static int getMilitaryRankIcon(int code) {
        // Codes 1 to 15 pick the matching icon. Any other code, including 0 and negatives, falls
        // back to the rank 1 icon.
        int ResId = R.drawable.mine_pve_military_rank_1;

        switch (code) {
            case 1:
                ResId = R.drawable.mine_pve_military_rank_1;
                break;
            case 2:
                ResId = R.drawable.mine_pve_military_rank_2;
                break;
            case 3:
                ResId = R.drawable.mine_pve_military_rank_3;
                break;
            case 4:
                ResId = R.drawable.mine_pve_military_rank_4;
                break;
            case 5:
                ResId = R.drawable.mine_pve_military_rank_5;
                break;
            case 6:
                ResId = R.drawable.mine_pve_military_rank_6;
                break;
            case 7:
                ResId = R.drawable.mine_pve_military_rank_7;
                break;
            case 8:
                ResId = R.drawable.mine_pve_military_rank_8;
                break;
            case 9:
                ResId = R.drawable.mine_pve_military_rank_9;
                break;
            case 10:
                ResId = R.drawable.mine_pve_military_rank_10;
                break;
            case 11:
                ResId = R.drawable.mine_pve_military_rank_11;
                break;
            case 12:
                ResId = R.drawable.mine_pve_military_rank_12;
                break;
            case 13:
                ResId = R.drawable.mine_pve_military_rank_13;
                break;
            case 14:
                ResId = R.drawable.mine_pve_military_rank_14;
                break;
            case 15:
                ResId = R.drawable.mine_pve_military_rank_15;
                break;
            default:
                break;
        }
        return ResId;
    }

    /**
     * 赏金章节展示
     *
     * @param context
     * @param picLayout
     * @param achievements
     */
    public static void showAdventureSections(final Context context, LinearLayout picLayout, List<SectionEntity> achievements) {
        // A null or empty list hides the layout. Otherwise the sections are laid out two per row.
        if (achievements != null && achievements.size() != 0) {
            picLayout.removeAllViews();
            picLayout.setVisibility(View.VISIBLE);

            int total = achievements.size();
            // rowNum is total divided by 2, rounded up. For example, 5 sections give 2 + 1 = 3
            // rows, and the last row holds one section.
            int rowNum = total / 2 + total % 2;

            int index = 0;

            for (int i = 0; i < rowNum; i++) {
                int currentRowNum = 2;
                // Only the last row of an odd-sized list holds a single section. index carries the
                // next section's position from one row to the next.
                if (total % 2 != 0 && i == rowNum - 1) {
                    currentRowNum = 1;
                }

                int colorId = R.color.color_tv_gray_e6;
                // Rows 0, 2, 4 and so on get the ef gray and the others the e6 gray, which gives
                // alternating stripes.
                if (i % 2 == 0) {
                    colorId = R.color.color_tv_gray_ef;
                }

                LinearLayout rowLayout = new LinearLayout(context);
                rowLayout.setGravity(Gravity.CENTER_VERTICAL);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                rowLayout.setLayoutParams(layoutParams);

                rowLayout.setBackgroundColor(ContextCompat.getColor(context, colorId));

                for (int j = index; j < currentRowNum + index; j++) {
                    final SectionEntity section = achievements.get(j);
                    View item = LayoutInflater.from(context).inflate(R.layout.layout_adventure_item, null);
                    // Each cell is half the screen wide and 140dp tall, so two cells fill a row.
                    ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtil2.getScreenWidth(context) / 2, ConvertUtils.dp2px(140));
                    item.setLayoutParams(params);

                    LinearLayout star1Layout = (LinearLayout) item.findViewById(R.id.ly_mx_star1);
                    LinearLayout star2Layout = (LinearLayout) item.findViewById(R.id.ly_mx_star2);
                    TextView name = (TextView) item.findViewById(R.id.tv_name);
                    View vLine = item.findViewById(R.id.v_line);

                    int star1 = 0;
                    int star2 = 0;
                    // j counts sections across the whole list, and every row starts at an even j.
                    // An odd j is therefore always the right-hand cell, which drops its divider.
                    if (j % 2 != 0) {
                        vLine.setVisibility(View.GONE);
                    } else {
                        vLine.setVisibility(View.VISIBLE);
                    }

                    // A null section, or one with no battles, still draws two rows of three gray
                    // stars, because both counts stay 0. A null section also keeps the layout's
                    // default name.
                    if (section == null) {
                        setStarRows(context, star1Layout, star2Layout, star1, star2);
                    } else {
                        name.setText(section.getMapName());
                        List<BattleMode> details = section.getBattle();
                        if (details == null || details.size() == 0) {
                            setStarRows(context, star1Layout, star2Layout, star1, star2);
                        } else {
                            int num = details.size();
                            BattleMode detail1 = details.get(0);
                            BattleMode detail2 = null;
                            if (num > 1) {
                                detail2 = details.get(1);
                            }

                            if (detail1 == null) {
                                setStarRows(context, star1Layout, star2Layout, star1, star2);
                            } else {
                                // If the first battle has difficulty 1, its stars go in row 1 and
                                // the second battle's in row 2. Any other difficulty swaps them.
                                // For example, a first battle at difficulty 2 with 3 stars and a
                                // second with 1 star give row 1 one lit star and row 2 three.
                                // Battles after the second are ignored.
                                if (detail1.getDifficultyLevel() == 1) {
                                    star1 = detail1.getStar();
                                    if (detail2 != null) {
                                        star2 = detail2.getStar();
                                    }
                                } else {
                                    star2 = detail1.getStar();
                                    if (detail2 != null) {
                                        star1 = detail2.getStar();
                                    }
                                }

                                setStarRows(context, star1Layout, star2Layout, star1, star2);
                            }
                        }
                    }

                    rowLayout.addView(item);
                }

                // Moves past the sections this row used, so the next row starts at the right
                // entry.
                index += currentRowNum;

                picLayout.addView(rowLayout);
            }
        } else {
            picLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 填充星级
     *
     * @param context
     * @param star1Layout
     * @param star2Layout
     * @param star1
     * @param star2
     */
    private static void setStarRows(Context context, LinearLayout star1Layout, LinearLayout star2Layout, int star1, int star2) {
        // Both rows always have three slots, gray for unearned and yellow for earned, so a count
        // above three lights all three.
        fillStarRow(context, star1Layout, 3, star1, R.drawable.level_star_gray, R.drawable.level_star_yellow);
        fillStarRow(context, star2Layout, 3, star2, R.drawable.level_star_gray, R.drawable.level_star_yellow);
    }
}
