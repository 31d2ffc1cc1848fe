/*
 * Supplies the rows of a list of EveryDayItemBean items, and a view-type string set from outside
 * picks one of four row shapes: social, day, other or search. For each position getView inflates a
 * new layout, chooses which sections to show from the bean's flags, fills in text and the first
 * picture, and attaches a click listener that holds this adapter and the bean. The listeners read
 * mContext to start activities or to call back into EveryDayListActivity, so the context must be
 * an Activity, and for header and tag taps it must be that particular activity. setViewType must
 * be called before the first getView, because getView calls equals on viewType.
 */
package com.zalvolor.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.bean.support.asyncdrawable.MultiPicturesChildImageView;
import com.zalvolor.entities.EveryDayItemBean;
import com.zalvolor.entities.PicBean;
import com.zalvolor.ui.acitivty.erverday.EveryDayListActivity;

import java.util.List;

/**
 * Extends BaseCacheAdapter, which supplies the imageLoader field that getView uses to fetch each
 * row's first picture.
 */
public final class EveryDayAdapter extends BaseCacheAdapter {

    /**
     * Resources of the host Activity, fetched once in the constructor.
     */
    Resources res;
    /**
     * Both quote drawables are prepared in the constructor. Each gets bounds from 0,0 to
     * quotesDrawable's minimum width and height, so the two share one size.
     */
    Drawable quotesDrawable;
    Drawable quotesDrawableAlt = null;

    private LayoutInflater inflater;
    /**
     * Backing list, stored as given rather than copied. getCount treats null as an empty list.
     */
    private List<EveryDayItemBean> items;
    /**
     * Package-private so that the click listeners in this package can start activities from it or
     * cast it to EveryDayListActivity. The constructor and getView cast it to Activity, so any
     * other Context throws ClassCastException.
     */
    Context mContext;
    /**
     * Expected to match one of the EveryDayListActivity type constants, and it picks the shape of
     * every row. It stays null until setViewType runs.
     */
    private String viewType;

    /**
     * Fails with ClassCastException if context is not an Activity, because the Resources lookup
     * below casts it.
     */
    public EveryDayAdapter(Context context, List<EveryDayItemBean> items) {
        super();
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
        res = ((Activity) mContext).getResources();
        quotesDrawable = res.getDrawable(R.drawable.every_book_quotes);
        quotesDrawable.setBounds(0, 0, quotesDrawable.getMinimumWidth(), quotesDrawable.getMinimumHeight());
        quotesDrawableAlt = res.getDrawable(R.drawable.every_book_quotes_);
        quotesDrawableAlt.setBounds(0, 0, quotesDrawable.getMinimumWidth(), quotesDrawable.getMinimumHeight());
    }

    /**
     * getView reads viewType on every call, so rows already on screen keep their old shape until
     * they are bound again.
     */
    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position itself.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Inflates a new view on every call and never reads convertView, so nothing from a previously
     * bound row carries over. Each branch starts from the layout's default visibility and sets the
     * sections it needs.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;

        // The constants are compared in turn. A viewType that matches none of them reaches the
        // final else branch.
        if (viewType.equals(EveryDayListActivity.typeSocial)) {
            v = inflater.inflate(R.layout.everyday_item_of_look_world, parent, false);
            EveryDayItemBean bean = items.get(position);
            // Only the first picture is shown, cast to PicBean to read its url. A null or empty
            // picture list shows the no_img drawable instead.
            if (bean.getPictures() != null && bean.getPictures().size() > 0) {
                imageLoader.loadImage((MultiPicturesChildImageView) v.findViewById(R.id.ivImg), ((PicBean) bean.getPictures().get(0)).url,  null);
            } else {
                ((MultiPicturesChildImageView) v.findViewById(R.id.ivImg)).setImageDrawable(((Activity) mContext).getResources().getDrawable(R.drawable.no_img));
            }
            ((TextView)v.findViewById(R.id.tvTitle)).setText(bean.getTitle());
            // isEmpty is true for a null or zero-length tag. In that case the tag view is hidden
            // and gets no listener, so only the row itself can be tapped.
            if (TextUtils.isEmpty(bean.getTag())) {
                ((TextView)v.findViewById(R.id.tvTag)).setVisibility(View.GONE);
            } else {
                ((TextView)v.findViewById(R.id.tvTag)).setText(bean.getTag());
                // A tap on the tag opens the tag list for this bean's tag. A tap elsewhere on the
                // row opens the article.
                v.findViewById(R.id.tvTag).setOnClickListener(new TagSearchClickListener(this, bean));
            }
            ((TextView)v.findViewById(R.id.tvDescription)).setText(bean.getSubject());
            // A row tap opens EveryDayActivity with this bean's contentUrl and id.
            v.setOnClickListener(new OpenLookWorldBlogClickListener(this, bean));
        } else if(viewType.equals(EveryDayListActivity.typeDay)) {
            // Day rows have four shapes. isCategory "1" wins over isDay "1" and gives the
            // category header. isDay "1" alone gives the time and day-name header. Otherwise the
            // tag chooses one of two article layouts. isDay and isCategory must be non-null
            // here.
            v = inflater.inflate(R.layout.everyday_item_of_preffect_life, parent, false);
            EveryDayItemBean bean = items.get(position);
            if (bean.getIsDay().equals("1") || bean.getIsCategory().equals("1")) {
                if (bean.getIsCategory().equals("1")) {
                    v.findViewById(R.id.rlPage).setVisibility(View.GONE);
                    v.findViewById(R.id.rlPage2).setVisibility(View.GONE);
                    v.findViewById(R.id.rlSubjectDay2).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.rlSubjectDay).setVisibility(View.GONE);
                    v.findViewById(R.id.rlTime).setVisibility(View.GONE);
                    ((TextView)v.findViewById(R.id.tvSu)).setText(bean.getCategoryName());
                    // The category header's button carries no item data, so every such header
                    // triggers the same show-more action.
                    v.findViewById(R.id.tvSubjectDay2).setOnClickListener(new ShowMoreClickListener(this));
                } else {
                    v.findViewById(R.id.rlPage).setVisibility(View.GONE);
                    v.findViewById(R.id.rlPage2).setVisibility(View.GONE);
                    v.findViewById(R.id.rlSubjectDay2).setVisibility(View.GONE);
                    v.findViewById(R.id.rlSubjectDay).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.rlTime).setVisibility(View.VISIBLE);
                    ((TextView)v.findViewById(R.id.tvTime)).setText(bean.getDateTime());
                    ((TextView)v.findViewById(R.id.tvSu)).setText(bean.getDayName());
                    ((TextView)v.findViewById(R.id.tvScr)).setText(bean.getIntro());
                    // Opens the date list with the dateTime and dayName values that tvTime and
                    // tvSu show for this row.
                    v.findViewById(R.id.tvSubjectDay).setOnClickListener(new SubjectDayClickListener(this, bean));
                }
            } else {
                // Articles whose tag equals this literal use the rlPage section, with the tag as a
                // tappable label and tvPerTag hidden. getTag must be non-null here, because equals
                // is called on it.
                if (bean.getTag().equals("全城热GO")) {
                    v.findViewById(R.id.rlPage).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.rlSubjectDay).setVisibility(View.GONE);
                    v.findViewById(R.id.rlSubjectDay2).setVisibility(View.GONE);
                    v.findViewById(R.id.rlTime).setVisibility(View.GONE);
                    v.findViewById(R.id.rlPage2).setVisibility(View.GONE);
                    if (bean.getPictures() != null && bean.getPictures().size() > 0) {
                        imageLoader.loadImage((MultiPicturesChildImageView) v.findViewById(R.id.ivImg), ((PicBean) bean.getPictures().get(0)).url, null);
                    } else {
                        ((MultiPicturesChildImageView) v.findViewById(R.id.ivImg)).setImageDrawable(((Activity) mContext).getResources().getDrawable(R.drawable.no_img));
                    }
                    ((TextView)v.findViewById(R.id.tvTag)).setText(bean.getTag());
                    ((TextView)v.findViewById(R.id.tvTag)).setVisibility(View.VISIBLE);
                    ((TextView)v.findViewById(R.id.tvTag)).setOnClickListener(new OpenTagClickListener(this, bean));
                    ((TextView)v.findViewById(R.id.tvPerTag)).setVisibility(View.GONE);
                    ((TextView)v.findViewById(R.id.tvtitle)).setText(bean.getTitle());
                    ((TextView)v.findViewById(R.id.tvDescription)).setText(bean.getSubject());
                    ((TextView)v.findViewById(R.id.tvNum)).setText(bean.getReadCount() + "");

                    // Attached to the whole row, so a tap outside tvTag opens the article.
                    v.setOnClickListener(new OpenDayBlogClickListener(this, bean));

                } else {
                    v.findViewById(R.id.rlSubjectDay2).setVisibility(View.GONE);
                    v.findViewById(R.id.rlPage).setVisibility(View.GONE);
                    v.findViewById(R.id.rlSubjectDay).setVisibility(View.GONE);
                    v.findViewById(R.id.rlTime).setVisibility(View.GONE);
                    // Every other article uses rlPage2, and every view it fills has the suffixed
                    // ids such as ivImg2 and tvtitle2.
                    v.findViewById(R.id.rlPage2).setVisibility(View.VISIBLE);
                    if (bean.getPictures() != null && bean.getPictures().size() > 0) {
                        imageLoader.loadImage((MultiPicturesChildImageView) v.findViewById(R.id.ivImg2), ((PicBean) bean.getPictures().get(0)).url, null);
                    } else {
                        ((MultiPicturesChildImageView) v.findViewById(R.id.ivImg2)).setImageDrawable(((Activity) mContext).getResources().getDrawable(R.drawable.no_img));
                    }

                    // A non-empty tag is written down tvPerTag2. Without a tag, tvPerTag2 is
                    // hidden.
                    if (bean.getTag() != null && !TextUtils.isEmpty(bean.getTag())) {
                        ((TextView)v.findViewById(R.id.tvPerTag2)).setVisibility(View.VISIBLE);
                        // Show the tag vertically, one character per line
                        char[] ctg = bean.getTag().toCharArray();
                        // Builds the vertical text by placing a newline between characters but not
                        // after the last one. For example, the tag "ab" becomes a, newline, b,
                        // which is three chars.
                        StringBuffer sb = new StringBuffer();
                        for (int i=0;i<ctg.length;i++) {
                            sb.append(ctg[i]);
                            if (i+1 != ctg.length)
                                sb.append('\n');
                        }
                        ((TextView) v.findViewById(R.id.tvPerTag2)).setText(sb.toString());

                    } else {
                        ((TextView) v.findViewById(R.id.tvPerTag2)).setVisibility(View.GONE);
                    }

                    ((TextView) v.findViewById(R.id.tvtitle2)).setText(bean.getTitle());
                    ((TextView) v.findViewById(R.id.tvDescription2)).setText(bean.getSubject());
                    ((TextView) v.findViewById(R.id.tvNum2)).setText(bean.getReadCount() + "");

                    v.setOnClickListener(new OpenPreffectBlogClickListener(this, bean));
                }
            }
        } else if(viewType.equals(EveryDayListActivity.typeOther)) {
            // In these rows, isCategory "1" gives a header row. Otherwise blogType "1", "2", "3"
            // and any other value each pick a layout and a separate click target. isCategory and
            // blogType must be non-null.
            v = inflater.inflate(R.layout.everyday_item_of_biece, parent, false);
            EveryDayItemBean bean = items.get(position);
            if (bean.getIsCategory().equals("1")) {
                v.findViewById(R.id.rlPage).setVisibility(View.GONE);
                v.findViewById(R.id.rlPage2).setVisibility(View.GONE);
                // Header rows show only rlSubjectDay. tvTime wraps dateTime in spaced dashes, so a
                // dateTime of X is shown as "— X —".
                v.findViewById(R.id.rlSubjectDay).setVisibility(View.VISIBLE);
                ((TextView)v.findViewById(R.id.tvSu3)).setText(bean.getCategoryName());
                ((TextView)v.findViewById(R.id.tvTime)).setText("— " + bean.getDateTime() + " —");
                // The whole header row is clickable and opens the category list by item id and
                // category name.
                v.setOnClickListener(new SubjectIdClickListener(this, bean));
            } else {
                // Type "1" shows rlPage with a fixed label in tvBmnd. The fallback branch uses the
                // same section but hides tvBmnd.
                if (bean.getBlogType().equals("1")) {
                    v.findViewById(R.id.rlPage).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.rlPage2).setVisibility(View.GONE);
                    v.findViewById(R.id.rlSubjectDay).setVisibility(View.GONE);
                    if (bean.getPictures() != null && bean.getPictures().size() > 0) {
                        imageLoader.loadImage((MultiPicturesChildImageView) v.findViewById(R.id.ivImg), ((PicBean) bean.getPictures().get(0)).url, null);
                    } else {
                        ((MultiPicturesChildImageView) v.findViewById(R.id.ivImg)).setImageDrawable(((Activity) mContext).getResources().getDrawable(R.drawable.no_img));
                    }
                    ((TextView)v.findViewById(R.id.tvBmnd)).setText("专辑");
                    ((TextView)v.findViewById(R.id.tvtitle)).setText(bean.getTitle());
                    ((TextView)v.findViewById(R.id.tvDescription)).setText(bean.getSubject());
                    ((TextView)v.findViewById(R.id.tvNum)).setText(bean.getReadCount() + "");

                    // Each blogType attaches its own listener class with the same bean, so what a
                    // tap opens is decided in that class, not here.
                    v.setOnClickListener(new AlbumShareListener(this, bean));

                } else if(bean.getBlogType().equals("2")) {
                    // Types "2" and "3" fill the same rlPage2 views and differ only in the
                    // listener they attach.
                    v.findViewById(R.id.rlPage).setVisibility(View.GONE);
                    v.findViewById(R.id.rlPage2).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.rlSubjectDay).setVisibility(View.GONE);
                    if (bean.getPictures() != null && bean.getPictures().size() > 0) {
                        imageLoader.loadImage((MultiPicturesChildImageView) v.findViewById(R.id.ivImg2), ((PicBean) bean.getPictures().get(0)).url, null);
                    } else {
                        ((MultiPicturesChildImageView) v.findViewById(R.id.ivImg2)).setImageDrawable(((Activity) mContext).getResources().getDrawable(R.drawable.no_img));
                    }

                    ((TextView)v.findViewById(R.id.tvTitle2)).setText(bean.getTitle());
                    ((TextView)v.findViewById(R.id.tvDescription2)).setText(bean.getSubject());
                    ((TextView)v.findViewById(R.id.tvNum2)).setText(bean.getReadCount() + "");
                    v.setOnClickListener(new AlbumBlogListener(this, bean));
                } else if(bean.getBlogType().equals("3")) {
                    v.findViewById(R.id.rlPage).setVisibility(View.GONE);
                    v.findViewById(R.id.rlPage2).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.rlSubjectDay).setVisibility(View.GONE);
                    if (bean.getPictures() != null && bean.getPictures().size() > 0) {
                        imageLoader.loadImage((MultiPicturesChildImageView) v.findViewById(R.id.ivImg2), ((PicBean) bean.getPictures().get(0)).url, null);
                    } else {
                        ((MultiPicturesChildImageView) v.findViewById(R.id.ivImg2)).setImageDrawable(((Activity) mContext).getResources().getDrawable(R.drawable.no_img));
                    }
                    ((TextView)v.findViewById(R.id.tvTitle2)).setText(bean.getTitle());
                    ((TextView)v.findViewById(R.id.tvDescription2)).setText(bean.getSubject());
                    ((TextView)v.findViewById(R.id.tvNum2)).setText(bean.getReadCount() + "");
                    v.setOnClickListener(new SpecialShareListener(this, bean));
                } else {
                    // Any other blogType value falls back to rlPage with the label hidden.
                    v.findViewById(R.id.rlPage).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.rlPage2).setVisibility(View.GONE);
                    v.findViewById(R.id.rlSubjectDay).setVisibility(View.GONE);
                    if (bean.getPictures() != null && bean.getPictures().size() > 0) {
                        imageLoader.loadImage((MultiPicturesChildImageView) v.findViewById(R.id.ivImg), ((PicBean) bean.getPictures().get(0)).url, null);
                    } else {
                        ((MultiPicturesChildImageView) v.findViewById(R.id.ivImg)).setImageDrawable(((Activity) mContext).getResources().getDrawable(R.drawable.no_img));
                    }
                    ((TextView)v.findViewById(R.id.tvBmnd)).setVisibility(View.GONE);
                    ((TextView)v.findViewById(R.id.tvtitle)).setText(bean.getTitle());
                    ((TextView)v.findViewById(R.id.tvDescription)).setText(bean.getSubject());
                    ((TextView)v.findViewById(R.id.tvNum)).setText(bean.getReadCount() + "");
                    // This is the only branch of these rows where tvBmnd is hidden; type "1" shows
                    // it with text.
                    v.setOnClickListener(new SpecialBlogListener(this, bean));
                }
            }
        } else if (viewType.equals(EveryDayListActivity.typeSearch)) {
            // Search rows use one layout for every item, and blogType only chooses what a tap
            // opens. "1" and "3" open the comment screen; "2" and any other value open a blog page.
            // blogType must be non-null.
            v = inflater.inflate(R.layout.everyday_item_of_search, parent, false);
            EveryDayItemBean bean = items.get(position);

            // Picture, title and time are filled in the same way for every search row. The time
            // shown is addTime, whereas day and other rows use dateTime.
            if (bean.getPictures() != null && bean.getPictures().size() > 0) {
                imageLoader.loadImage((MultiPicturesChildImageView) v.findViewById(R.id.ivImg), ((PicBean) bean.getPictures().get(0)).url, null);
            } else {
                ((MultiPicturesChildImageView) v.findViewById(R.id.ivImg)).setImageDrawable(((Activity) mContext).getResources().getDrawable(R.drawable.no_img));
            }

            ((TextView) v.findViewById(R.id.tvTitle)).setText(bean.getTitle());
            ((TextView) v.findViewById(R.id.tvTime)).setText(bean.getAddTime());
            if (bean.getBlogType().equals("1")) {
                v.setOnClickListener(new ShareAlbumCommentClickListener(this, bean));
            } else if (bean.getBlogType().equals("2")){
                v.setOnClickListener(new OpenSearchBlogClickListener(this, bean));
            } else if (bean.getBlogType().equals("3")) {
                v.setOnClickListener(new ShareSpecialCommentClickListener(this, bean));

            } else {
                // Covers every blogType other than "1", "2" and "3". It opens EveryDayActivity
                // with the same blogurl and id extras as type "2", through a separate listener
                // class.
                v.setOnClickListener(new OpenBieceBlogClickListener(this, bean));
            }

        } else {
            // An unmatched viewType inflates the day layout and fills nothing, so every section
            // keeps the layout's defaults and the row has no click listener.
            v = inflater.inflate(R.layout.everyday_item_of_preffect_life, parent, false);
        }
        return v;
    }
}
