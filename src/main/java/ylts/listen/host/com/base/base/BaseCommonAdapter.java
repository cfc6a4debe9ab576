/*
 * Wraps a subclass's content rows with an optional header row at position 0 and a footer row that
 * is always last, even with no content. onBindViewHolder subtracts the header from the position,
 * so subclasses bind by content index. The footer's spinner and text follow the loadMore,
 * enableLoadMore and clickLoadMore flags. Only loadMoreEnd also calls notifyDataSetChanged, so
 * after the other setters the caller refreshes the list itself.
 */
package ylts.listen.host.com.base.base;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表适配器基类：可选的头部 + 内容 + 加载更多的尾部。
 * 尾部显示：加载失败可点击重试（clickLoadMore）> 加载中（loadMore）> 上拉加载更多（enableLoadMore）> showFooterDesc。
 * 子类实现 count / getContentViewHolder / setContentData，position 为内容里的位置（不含头部）。
 */
public abstract class BaseCommonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Subclass content view types must differ from these two values, or those rows would be taken
     * for the header or footer.
     */
    private static final int TYPE_HEADER = 0x7f0f0001;
    private static final int TYPE_FOOTER = 0x7f0f0002;

    /**
     * 是否有头部
     */
    protected boolean header;
    /**
     * True while a page is loading; cleared by loadMoreComplete.
     */
    private boolean loadMore;
    private boolean enableLoadMore;
    private boolean clickLoadMore;
    private String showFooterDesc = "没有更多了~~";
    private LoadMoreOnClickListener listener;

    public interface LoadMoreOnClickListener {
        void click();
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    /**
     * 内容的条数
     */
    public abstract int count();

    protected abstract RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType);

    protected abstract void setContentData(RecyclerView.ViewHolder holder, int position);

    /**
     * The default header is an empty View; subclasses that turn header on override this to supply
     * real content.
     */
    protected RecyclerView.ViewHolder getHeaderViewHolder(ViewGroup parent) {
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    protected void setHeaderData(RecyclerView.ViewHolder holder) {
    }

    /**
     * 开始加载下一页：尾部显示加载中
     */
    public void loadMore() {
        loadMore = true;
        // Clears any failure flag so the footer shows loading instead of retry.
        clickLoadMore = false;
    }

    /**
     * 这一页加载完了；还有下一页时调用方再 setEnableLoadMore(true)
     */
    public void loadMoreComplete() {
        loadMore = false;
        // Also turns off enableLoadMore, so the footer falls back to showFooterDesc until it is
        // enabled again.
        enableLoadMore = false;
    }

    /**
     * 没有下一页了（下一页为空）：结束加载，尾部显示 showFooterDesc
     */
    public void loadMoreEnd(String showFooterDesc) {
        loadMoreComplete();
        setShowFooterDesc(showFooterDesc);
        notifyDataSetChanged();
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    public boolean isEnableLoadMore() {
        return enableLoadMore;
    }

    public void setEnableLoadMore(boolean enableLoadMore) {
        this.enableLoadMore = enableLoadMore;
    }

    public boolean isClickLoadMore() {
        return clickLoadMore;
    }

    /**
     * 加载失败时设为 true：尾部显示点击重试，点击回调 listener
     */
    public void setClickLoadMore(boolean clickLoadMore) {
        this.clickLoadMore = clickLoadMore;
    }

    public String getShowFooterDesc() {
        return showFooterDesc;
    }

    public void setShowFooterDesc(String showFooterDesc) {
        this.showFooterDesc = showFooterDesc;
    }

    public LoadMoreOnClickListener getListener() {
        return listener;
    }

    public void setListener(LoadMoreOnClickListener listener) {
        this.listener = listener;
    }

    private int headerCount() {
        return header ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // One extra item for the footer: with a header and 10 content rows the count is 12 and the
        // footer is at 11; with no header and no content the footer is the only item.
        return headerCount() + count() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The header test comes first, so with a header and no content position 0 is the header
        // and position 1 is the footer.
        if (header && position == 0) {
            return TYPE_HEADER;
        }
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        // Content rows get RecyclerView's default type 0 unless a subclass overrides this method.
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return getHeaderViewHolder(parent);
        }
        if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(parent);
        }
        // The view type is passed on so a subclass can build different holders.
        return getContentViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            setHeaderData(holder);
        } else if (type == TYPE_FOOTER) {
            ((FooterViewHolder) holder).bind();
        } else {
            // Example: with a header, adapter position 3 is content index 2.
            setContentData(holder, position - headerCount());
        }
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ProgressBar progressBar;
        private final TextView tvFooter;

        FooterViewHolder(ViewGroup parent) {
            super(new LinearLayout(parent.getContext()));
            LinearLayout layout = (LinearLayout) itemView;
            layout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.setGravity(Gravity.CENTER);
            // 12 dp converted to pixels: at density 2.0 that is 24 pixels of padding, and the text
            // gets 12 pixels on its left.
            int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
            layout.setPadding(padding, padding, padding, padding);
            progressBar = new ProgressBar(parent.getContext(), null, android.R.attr.progressBarStyleSmall);
            layout.addView(progressBar);
            tvFooter = new TextView(parent.getContext());
            tvFooter.setPadding(padding / 2, 0, 0, 0);
            tvFooter.setTextColor(0xFF999999);
            layout.addView(tvFooter);
            layout.setOnClickListener(this);
        }

        void bind() {
            // The spinner shows only while loading and not failed.
            progressBar.setVisibility(!clickLoadMore && loadMore ? View.VISIBLE : View.GONE);
            // Failure outranks loading: setClickLoadMore(true) leaves loadMore set, yet the footer
            // shows retry.
            if (clickLoadMore) {
                tvFooter.setText("加载失败，点击重试");
            } else if (loadMore) {
                tvFooter.setText("正在加载...");
            } else if (enableLoadMore) {
                tvFooter.setText("上拉加载更多");
            } else {
                tvFooter.setText(showFooterDesc);
            }
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored unless in the failed state with a listener; the tap changes no
            // flag, so resetting the footer is left to the listener's code.
            if (clickLoadMore && listener != null) {
                listener.click();
            }
        }
    }
}
