/*
 * Feeds a ViewPager with banner pages, one page per item of whichever list the current mode
 * selects. When contentType is exactly "FESTIVE", only the image list is read; otherwise the int
 * category picks one of six lists, each filled by its own setter. instantiateItem inflates a page
 * and loads a thumbnail or the full URL through Glide. It shows the download button only when
 * FileUtils reports the item's file for this content type. handleItemAction either opens a stored
 * file or hands url, file name and title to the DownloadListener. getItemPosition returns
 * POSITION_NONE, so every notifyDataSetChanged rebuilds all pages, and that is how the file state
 * on screen gets refreshed.
 */
package com.fennevex.mpartnerdesk.festive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.common.AppConstants;
import com.fennevex.mpartnerdesk.download.DownloadListener;
import com.fennevex.mpartnerdesk.download.FileUtils;
import com.fennevex.mpartnerdesk.mcs.mcs_advance.model.FESTIVE;
import com.fennevex.mpartnerdesk.mcs.mcs_advance.model.IMAGE;
import com.fennevex.mpartnerdesk.mcs.mcs_advance.model.IMPDAY;
import com.fennevex.mpartnerdesk.mcs.mcs_advance.model.OTHER;
import com.fennevex.mpartnerdesk.mcs.mcs_advance.model.QUTO;
import com.fennevex.mpartnerdesk.mcs.mcs_advance.model.VIDEO;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one list per kind, but a page only ever reads the list chosen by contentType and category.
 * The setter that is called must match that mode, or getCount stays 0 and nothing is shown.
 */
public class BannerPagerAdapter extends PagerAdapter {
    /**
     * Used for Glide requests and passed to FileUtils.openFile; each constructor also uses it once
     * to get the inflater.
     */
    Context context;
    /**
     * Obtained once from the layout inflater system service in each constructor and reused for
     * every page.
     */
    LayoutInflater inflater;
    /**
     * Selects the mode. The exact string "FESTIVE" switches every method to the image list; any
     * other value, null included, falls back to category because the literal is on the left of
     * equals. It is also the second argument of every FileUtils call.
     */
    String contentType;
    /**
     * Only handleItemAction calls it, each time with url, file name, title and true; building a
     * page never does.
     */
    DownloadListener listener;

    // 0 images, 1 videos, 2 quotes, 3 important days, 4 festive, 5 others
    int category = -1;
    /**
     * Each list stays null until its setter runs. getCount treats null as empty, but
     * instantiateItem and handleItemAction call get on the selected list without a null check.
     */
    List<IMAGE> images;
    List<VIDEO> videos;
    List<IMPDAY> impDays;
    List<QUTO> quotes;
    List<FESTIVE> festives;
    List<OTHER> others;

    /**
     * For any mode other than "FESTIVE", category must be 0 to 5 for pages to appear; any other
     * value makes getCount return 0.
     */
    public BannerPagerAdapter(Context context, String contentType, DownloadListener listener, int category) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.contentType = contentType;
        this.listener = listener;
        this.category = category;
    }

    /**
     * Leaves category at -1, so this adapter reports zero pages unless contentType is "FESTIVE".
     */
    public BannerPagerAdapter(Context context, String contentType, DownloadListener listener) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.contentType = contentType;
        this.listener = listener;
    }

    /**
     * Copies the items into a fresh list, so later adds or removes on the caller's list don't
     * change the pager. A null argument throws NullPointerException from addAll.
     * notifyDataSetChanged then rebuilds every page, and the other five setters work the same way.
     */
    public void setImages(List<IMAGE> images) {
        this.images = new ArrayList<>();
        this.images.addAll(images);
        notifyDataSetChanged();
    }

    public void setImpDays(List<IMPDAY> impDays) {
        this.impDays = new ArrayList<>();
        this.impDays.addAll(impDays);
        notifyDataSetChanged();
    }

    public void setOthers(List<OTHER> others) {
        this.others = new ArrayList<>();
        this.others.addAll(others);
        notifyDataSetChanged();
    }

    public void setQuotes(List<QUTO> quotes) {
        this.quotes = new ArrayList<>();
        this.quotes.addAll(quotes);
        notifyDataSetChanged();
    }

    /**
     * A list that the current mode doesn't select is stored but never counted or shown.
     */
    public void setVideos(List<VIDEO> videos) {
        this.videos = new ArrayList<>();
        this.videos.addAll(videos);
        notifyDataSetChanged();
    }

    public void setFestives(List<FESTIVE> festives) {
        this.festives = new ArrayList<>();
        this.festives.addAll(festives);
        notifyDataSetChanged();
    }

    /**
     * Counts only the list the mode selects, and returns 0 while that list is null. Example:
     * category 2 with three quotes set gives 3, even if images holds ten items.
     */
    @Override
    public int getCount() {
        if ("FESTIVE".equals(contentType)) {
            return images != null ? images.size() : 0;
        } else {
            // The case labels are not in numeric order: 3 is important days and 2 is quotes, as
            // the mapping above category says. instantiateItem and handleItemAction use the same
            // mapping, so all three switches must change together.
            switch (category) {
                case 0:
                    return images != null ? images.size() : 0;
                case 1:
                    return videos != null ? videos.size() : 0;
                case 3:
                    return impDays != null ? impDays.size() : 0;
                case 2:
                    return quotes != null ? quotes.size() : 0;
                case 4:
                    return festives != null ? festives.size() : 0;
                case 5:
                    return others != null ? others.size() : 0;
                default:
                    return 0;

            }
        }

    }

    /**
     * A page is keyed by its own root view, because instantiateItem returns the inflated view
     * itself.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    // FILETYPE "1": the thumbnail is shown dimmed with a play icon
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated with attachToRoot false and added to the container further below. The returned
        // view is also the key object that isViewFromObject and destroyItem receive.
        View view = inflater.inflate(R.layout.item_banner_mf_mcs, container, false);
        // Final and read after the branches, so every branch, the default case included, must
        // assign it exactly once.
        final String filePath;
        ImageView imgDisplay = view.findViewById(R.id.imgBannerImageMfMcs);
        ImageView playButton = view.findViewById(R.id.imgVidePlayIcon);
        ImageView downloadButton = view.findViewById(R.id.downloadBannerImage);
        TextView sharebutton = view.findViewById(R.id.lblShareBannerImage);
        // In this mode the thumbnail URL is always loaded and always center-cropped, whatever
        // FILETYPE is; only the alpha and the play icon depend on FILETYPE.
        if ("FESTIVE".equals(contentType)) {
            // ViewPager asks for positions 0 to getCount()-1, which in this mode is the size of
            // the image list.
            IMAGE image = images.get(position);
            filePath = image.getFILENAME();
            // The Glide request is set up step by step: the placeholder shows while loading, the
            // same drawable shows if the load fails, and into starts the load into the page's
            // image.
            DrawableTypeRequest request = Glide.with(context)
                    .load(AppConstants.THUMBNAIL_BASE_URL + image.getTHUMBNAIL());
            request.placeholder(R.drawable.placeholder_image);
            request.error(R.drawable.placeholder_image);
            request.into(imgDisplay);
            imgDisplay.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Alpha is 0.5 for FILETYPE "1" and 1.0 for anything else, null included. The ternary
            // yields a double, so it is cast because setAlpha takes a float.
            imgDisplay.setAlpha((float) (("1".equals(image.getFILETYPE())) ? 0.5 : 1.0));
            playButton.setVisibility(("1".equals(image.getFILETYPE())) ? View.VISIBLE : View.GONE
            );
        } else {
            // Outside "FESTIVE" mode, each case repeats one binding on its own model type.
            // FILETYPE "1" loads THUMBNAIL_BASE_URL followed by THUMBNAIL and center-crops it; any
            // other value loads URL unchanged and centers it inside. Example: FILETYPE "1" with
            // THUMBNAIL "a.jpg" requests the base URL followed by "a.jpg".
            switch (category) {
                case 0: {
                    IMAGE image = images.get(position);
                    filePath = image.getFILENAME();

                    DrawableTypeRequest request = Glide.with(context)
                            .load(("1".equals(image.getFILETYPE())) ? AppConstants.THUMBNAIL_BASE_URL + image.getTHUMBNAIL() : image.getURL());
                    request.placeholder(R.drawable.placeholder_image);
                    request.error(R.drawable.placeholder_image);
                    request.into(imgDisplay);
                    imgDisplay.setAlpha((float) (("1".equals(image.getFILETYPE())) ? 0.5 : 1.0));
                    // Unlike the "FESTIVE" branch, the scale type here also follows FILETYPE.
                    imgDisplay.setScaleType("1".equals(image.getFILETYPE()) ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.CENTER_INSIDE);
                    playButton.setVisibility(("1".equals(image.getFILETYPE())) ? View.VISIBLE : View.GONE);
                    break;
                }
                case 1: {
                    // A video item whose FILETYPE isn't "1" has its URL handed straight to Glide,
                    // the same as an image item.
                    VIDEO video = videos.get(position);
                    filePath = video.getFILENAME();
                    DrawableTypeRequest request = Glide.with(context)
                            .load("1".equals(video.getFILETYPE()) ? AppConstants.THUMBNAIL_BASE_URL + video.getTHUMBNAIL() : video.getURL());
                    request.placeholder(R.drawable.placeholder_image);
                    request.error(R.drawable.placeholder_image);
                    request.into(imgDisplay);
                    imgDisplay.setAlpha((float) ("1".equals(video.getFILETYPE()) ? 0.5 : 1.0));
                    imgDisplay.setScaleType("1".equals(video.getFILETYPE()) ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.CENTER_INSIDE);
                    playButton.setVisibility(("1".equals(video.getFILETYPE())) ? View.VISIBLE : View.GONE);
                    break;
                }
                case 3: {
                    IMPDAY impDay = impDays.get(position);
                    filePath = impDay.getFILENAME();

                    DrawableTypeRequest request = Glide.with(context)
                            .load("1".equals(impDay.getFILETYPE()) ? AppConstants.THUMBNAIL_BASE_URL + impDay.getTHUMBNAIL() : impDay.getURL());
                    request.placeholder(R.drawable.placeholder_image);
                    request.error(R.drawable.placeholder_image);
                    request.into(imgDisplay);
                    imgDisplay.setAlpha((float) ("1".equals(impDay.getFILETYPE()) ? 0.5 : 1.0));
                    imgDisplay.setScaleType("1".equals(impDay.getFILETYPE()) ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.CENTER_INSIDE);
                    playButton.setVisibility(("1".equals(impDay.getFILETYPE())) ? View.VISIBLE : View.GONE
                    );
                    break;
                }
                case 2: {
                    // Case 2 holds quotes; it sits after case 3 only in source order.
                    QUTO quo = quotes.get(position);
                    filePath = quo.getFILENAME();

                    DrawableTypeRequest request = Glide.with(context)
                            .load("1".equals(quo.getFILETYPE()) ? AppConstants.THUMBNAIL_BASE_URL + quo.getTHUMBNAIL() : quo.getURL());
                    request.placeholder(R.drawable.placeholder_image);
                    request.error(R.drawable.placeholder_image);
                    request.into(imgDisplay);
                    imgDisplay.setAlpha((float) ("1".equals(quo.getFILETYPE()) ? 0.5 : 1.0));
                    imgDisplay.setScaleType("1".equals(quo.getFILETYPE()) ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.CENTER_INSIDE);
                    playButton.setVisibility(("1".equals(quo.getFILETYPE())) ? View.VISIBLE : View.GONE
                    );
                    break;
                }
                case 4: {
                    // Each case keeps its own local model variable, because the six model types
                    // share no common type in this code.
                    FESTIVE festive = festives.get(position);
                    filePath = festive.getFILENAME();

                    DrawableTypeRequest request = Glide.with(context)
                            .load("1".equals(festive.getFILETYPE()) ? AppConstants.THUMBNAIL_BASE_URL + festive.getTHUMBNAIL() : festive.getURL());
                    request.placeholder(R.drawable.placeholder_image);
                    request.error(R.drawable.placeholder_image);
                    request.into(imgDisplay);
                    imgDisplay.setAlpha((float) ("1".equals(festive.getFILETYPE()) ? 0.5 : 1.0));
                    imgDisplay.setScaleType("1".equals(festive.getFILETYPE()) ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.CENTER_INSIDE);
                    playButton.setVisibility(("1".equals(festive.getFILETYPE())) ? View.VISIBLE : View.GONE
                    );
                    break;
                }
                case 5: {
                    OTHER other = others.get(position);
                    filePath = other.getFILENAME();

                    DrawableTypeRequest request = Glide.with(context)
                            .load("1".equals(other.getFILETYPE()) ? AppConstants.THUMBNAIL_BASE_URL + other.getTHUMBNAIL() : other.getURL());
                    request.placeholder(R.drawable.placeholder_image);
                    request.error(R.drawable.placeholder_image);
                    request.into(imgDisplay);

                    imgDisplay.setAlpha((float) ("1".equals(other.getFILETYPE()) ? 0.5 : 1.0));
                    imgDisplay.setScaleType("1".equals(other.getFILETYPE()) ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.CENTER_INSIDE);
                    playButton.setVisibility(("1".equals(other.getFILETYPE())) ? View.VISIBLE : View.GONE
                    );
                    break;
                }
                // A category outside 0 to 5 leaves the image empty and, through a null filePath,
                // hides the download button. getCount reports zero pages for such categories.
                default:
                    filePath = null;
                    break;

            }
        }

        // The download button shows only when FileUtils.fileExists reports the item's file under
        // contentType. A null file name, from the default case or from the model, hides it without
        // calling FileUtils.
        if (filePath != null) {
            if (FileUtils.fileExists(filePath, contentType)) {
                downloadButton.setVisibility(View.VISIBLE);
            } else {
                downloadButton.setVisibility(View.GONE);
            }
        } else {
            downloadButton.setVisibility(View.GONE);
        }

        // Each listener captures this adapter and the page position when the page is built. Every
        // data change rebuilds all pages, so the captured position stays in line with the current
        // list.
        sharebutton.setOnClickListener(new MediaOpenListener(this, position));

        // PagerAdapter requires the page to be added to the container before instantiateItem
        // returns it.
        container.addView(view);
        imgDisplay.setOnClickListener(new MediaDownloadListener(this, position));
        downloadButton.setOnClickListener(new MediaRetryListener(this, position));
        return view;
    }

    /**
     * Package-private, so classes in this package can reach it. If FileUtils finds the file, a tap
     * without share opens it. A share tap deletes the file and, if the delete succeeds, asks the
     * listener to fetch it again; if the delete fails, it opens the file. A missing file always
     * goes to the listener, and every listener call here passes true as the fourth argument.
     */
    void handleItemAction(int position, boolean share) {
        // Final locals, assigned once per branch. A category outside 0 to 5 has no case here, so
        // the method does nothing and they are never read.
        final String title;
        final String url;
        final String fileName;

        if ("FESTIVE".equals(contentType)) {
            IMAGE image = images.get(position);

            title = image.getTITLE();
            // This mode passes MASTER_IMAGE as the URL, while every category case passes the
            // item's URL.
            url = image.getMASTER_IMAGE();
            fileName = image.getFILENAME();

            // Example: with share true and the file present, deleteFile returns true, so
            // onDataReceived(url, fileName, title, true) runs and openFile does not. With share
            // false, the same file is simply opened.
            if (FileUtils.fileExists(fileName, contentType)) {
                if (share) {
                    if (FileUtils.deleteFile(fileName, contentType)) {
                        listener.onDataReceived(url, fileName, title, true);
                    } else {
                        FileUtils.openFile(context, fileName, contentType);
                    }
                } else {
                    FileUtils.openFile(context, fileName, contentType);
                }
            } else {
                listener.onDataReceived(url, fileName, title, true);
            }

        } else {
            // The case order and the category mapping match getCount and instantiateItem.
            switch (category) {
                case 0: {
                    IMAGE image = images.get(position);

                    title = image.getTITLE();
                    url = image.getURL();
                    fileName = image.getFILENAME();

                    if (FileUtils.fileExists(fileName, contentType)) {
                        if (share) {
                            if (FileUtils.deleteFile(fileName, contentType)) {
                                listener.onDataReceived(url, fileName, title, true);
                            } else {
                                FileUtils.openFile(context, fileName, contentType);
                            }
                        } else {
                            FileUtils.openFile(context, fileName, contentType);
                        }
                    } else {
                        listener.onDataReceived(url, fileName, title, true);
                    }
                    break;
                }
                case 1: {
                    VIDEO video = videos.get(position);

                    title = video.getTITLE();
                    url = video.getURL();
                    fileName = video.getFILENAME();

                    if (FileUtils.fileExists(fileName, contentType)) {
                        if (share) {
                            if (FileUtils.deleteFile(fileName, contentType)) {
                                listener.onDataReceived(url, fileName, title, true);
                            } else {
                                FileUtils.openFile(context, fileName, contentType);
                            }
                        } else {
                            FileUtils.openFile(context, fileName, contentType);
                        }
                    } else {
                        listener.onDataReceived(url, fileName, title, true);
                    }
                    break;
                }
                case 3: {
                    IMPDAY impDay = impDays.get(position);

                    title = impDay.getTITLE();
                    url = impDay.getURL();
                    fileName = impDay.getFILENAME();

                    if (FileUtils.fileExists(fileName, contentType)) {
                        if (share) {
                            if (FileUtils.deleteFile(fileName, contentType)) {
                                listener.onDataReceived(url, fileName, title, true);
                            } else {
                                FileUtils.openFile(context, fileName, contentType);
                            }
                        } else {
                            FileUtils.openFile(context, fileName, contentType);
                        }
                    } else {
                        listener.onDataReceived(url, fileName, title, true);
                    }
                    break;
                }
                // Quotes, like the other category cases, use getURL rather than a master image.
                case 2: {
                    QUTO quo = quotes.get(position);

                    title = quo.getTITLE();
                    url = quo.getURL();
                    fileName = quo.getFILENAME();

                    if (FileUtils.fileExists(fileName, contentType)) {
                        if (share) {
                            if (FileUtils.deleteFile(fileName, contentType)) {
                                listener.onDataReceived(url, fileName, title, true);
                            } else {
                                FileUtils.openFile(context, fileName, contentType);
                            }
                        } else {
                            FileUtils.openFile(context, fileName, contentType);
                        }
                    } else {
                        listener.onDataReceived(url, fileName, title, true);
                    }
                    break;
                }
                case 4: {
                    FESTIVE festive = festives.get(position);

                    title = festive.getTITLE();
                    url = festive.getURL();
                    fileName = festive.getFILENAME();

                    if (FileUtils.fileExists(fileName, contentType)) {
                        if (share) {
                            if (FileUtils.deleteFile(fileName, contentType)) {
                                listener.onDataReceived(url, fileName, title, true);
                            } else {
                                FileUtils.openFile(context, fileName, contentType);
                            }
                        } else {
                            FileUtils.openFile(context, fileName, contentType);
                        }
                    } else {
                        listener.onDataReceived(url, fileName, title, true);
                    }
                    break;
                }
                case 5: {
                    OTHER other = others.get(position);

                    title = other.getTITLE();
                    url = other.getURL();
                    fileName = other.getFILENAME();

                    if (FileUtils.fileExists(fileName, contentType)) {
                        if (share) {
                            if (FileUtils.deleteFile(fileName, contentType)) {
                                listener.onDataReceived(url, fileName, title, true);
                            } else {
                                FileUtils.openFile(context, fileName, contentType);
                            }
                        } else {
                            FileUtils.openFile(context, fileName, contentType);
                        }
                    } else {
                        listener.onDataReceived(url, fileName, title, true);
                    }
                    break;
                }
            }
        }

    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page object is cast to LinearLayout, so the root of item_banner_mf_mcs must be a
        // LinearLayout or this throws ClassCastException.
        LinearLayout layout = (LinearLayout) object;

        container.removeView(layout);
    }

    /**
     * Called by the host when a download has finished: the pages are rebuilt, so the download
     * button of a now stored file shows.
     */
    public void onDownloadComplete() {
        notifyDataSetChanged();
    }

    /**
     * Rebuilds every page, as after a download, so the stored-file state is read again.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // The default PagerAdapter returns POSITION_UNCHANGED, which would keep existing pages and
        // their old download-button state. POSITION_NONE makes ViewPager destroy and re-create
        // each page on notifyDataSetChanged, which onDownloadComplete and refresh depend on.
        return PagerAdapter.POSITION_NONE;
    }
}
