/*
 * Lays out the home page as one vertical list whose row 0 is a header and whose rows 1 to n are
 * the floors. The header carries a banner carousel and three shortcut buttons; each floor row
 * shows its title and a horizontal FloorProductAdapter list. A tap on a floor product calls back
 * into itemClick, which posts a FloorEvent on EventBus. start and stop only change the isStart
 * flag, which is read the next time the header is bound.
 */
package com.prilaza.store.home;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.prilaza.store.R;
import com.prilaza.store.brand.BrandListActivity;
import com.prilaza.store.event.FloorEvent;
import com.prilaza.store.model.Banner;
import com.prilaza.store.model.Car;
import com.prilaza.store.model.Floor;
import com.prilaza.store.model.User;
import com.prilaza.store.procurement.AddProcurementActivity;
import com.prilaza.store.product.MaintainListActivity;
import com.prilaza.store.product.ProductSearchActivity;
import com.prilaza.store.user.PwdLoginActivity;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the click listener for every FloorProductAdapter it creates.
 */
public class FloorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FloorProductAdapter.onItemClickListener {

    /**
     * Both lists are replaced by the constructor's arguments.
     */
    private ArrayList<Floor> floors = new ArrayList<>();
    private ArrayList<Banner> networkImages = new ArrayList<>();
    /**
     * Read when the header is bound, to decide whether the carousel auto-turns.
     */
    private boolean isStart = false;

    private Context context;

    /**
     * Keeps the given lists and flag. Later changes to those lists show up only after the adapter
     * is notified.
     */
    public FloorAdapter(Context context, ArrayList<Floor> floors, ArrayList<Banner> images, boolean isStart) {
        this.context = context;
        this.floors = floors;
        this.networkImages = images;
        this.isStart = isStart;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 inflates a floor row and any other value inflates the header.
        return viewType == 1 ? new FloorViewHolder(LayoutInflater.from(context).inflate(R.layout.list_floor_item, parent, false)) :
                new HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.home_header, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, and every other position is a floor.
        return position == 0 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof FloorViewHolder) {
            FloorViewHolder viewHolder = (FloorViewHolder) holder;

            // Shifted by one for the header, so position 3 reads floors.get(2).
            Floor floor = floors.get(position - 1);

            viewHolder.tvTitle.setText(floor.name);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

            // A fresh inner adapter is built on every bind and given the zero-based floor index
            // that itemClick reports back.
            FloorProductAdapter adapter = new FloorProductAdapter(context, floor.products, position - 1);

            adapter.setListener(this);

            viewHolder.rv.setLayoutManager(linearLayoutManager);

            viewHolder.rv.setAdapter(adapter);

            // A divider is built on every bind but used only when the row has none yet.
            RecyclerView.ItemDecoration verticalDivider =
                    new VerticalDividerItemDecoration.Builder(context)
                            .color(ContextCompat.getColor(context, R.color.colorC))
                            .sizeResId(R.dimen.margin_small)
                            .margin(0, 0)
                            .build();

            // a recycled row keeps the divider of its first bind
            if (viewHolder.rv.getItemDecorationCount() == 0) viewHolder.rv.addItemDecoration(verticalDivider);

        } else {
            HeaderViewHolder viewHolder = (HeaderViewHolder) holder;

            // Pages come from networkImages, with one NetworkImageHolderView created per page.
            viewHolder.banner.setPages(
                    new CBViewHolderCreator<NetworkImageHolderView>() {
                        @Override
                        public NetworkImageHolderView createHolder() {
                            return new NetworkImageHolderView();
                        }
                    }, networkImages)
                    .setPageIndicator(new int[]{R.drawable.ic_dot_white, R.drawable.ic_dot_red})
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Here position is the carousel page, not the list row, and it selects
                            // which Banner to open.
                            context.startActivity(new Intent(context, BannerProductListActivity.class).putExtra("banner", networkImages.get(position)));
                        }
                    });

            // Both paths restart or stop the carousel on every header bind, e.g. every 3000 ms
            // while isStart is true.
            if (isStart) {
                // 开始自动翻页
                if (viewHolder.banner != null)
                    viewHolder.banner.startTurning(3000);
            } else {
                // 停止自动翻页
                viewHolder.banner.stopTurning();
            }
        }
    }

    /**
     * Takes effect only when the header is next bound.
     */
    public void start() {
        this.isStart = true;
    }

    /**
     * Like start, this only takes effect when the header is next bound.
     */
    public void stop() {
        this.isStart = false;
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header, so an empty floor list still yields one row.
        return floors.size() + 1;
    }

    /**
     * Inner class, so its click handlers can use the adapter's context.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.banner)
        ConvenientBanner banner;

        @OnClick(R.id.item_regular)
        void viewRegular() {
            // With no car selected, both product shortcuts send the user to the brand list.
            if (Car.isSelected())
                context.startActivity(new Intent(context, ProductSearchActivity.class));
            else
                context.startActivity(new Intent(context, BrandListActivity.class));
        }

        @OnClick(R.id.item_maintain)
        void viewMaintain() {
            if (Car.isSelected())
                context.startActivity(new Intent(context, MaintainListActivity.class));
            else
                context.startActivity(new Intent(context, BrandListActivity.class));
        }

        @OnClick(R.id.item_procurement)
        void addProcurement() {
            // Procurement requires a logged-in user; otherwise the login screen opens instead.
            if (User.isLogin())
                context.startActivity(new Intent(context, AddProcurementActivity.class));
            else
                context.startActivity(new Intent(context, PwdLoginActivity.class));
        }

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Forwards the product position and floor index unchanged.
     */
    @Override
    public void itemClick(int position, int currentFloor) {
        EventBus.getDefault().post(new FloorEvent(position, currentFloor));
    }

    /**
     * Views are looked up by id once, when the holder is created.
     */
    public class FloorViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        RecyclerView rv;

        public FloorViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            rv = (RecyclerView) itemView.findViewById(R.id.rv_product);
        }
    }

    /**
     * Carousel page holder. createView must run before UpdateUI because it creates the imageView
     * that UpdateUI fills.
     */
    public class NetworkImageHolderView implements Holder<Banner> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, Banner data) {
            // Shows the banner drawable while loading, keeps the memory cache enabled,
            // centre-crops the image and fades it in.
            Glide.with(context)
                    .load(data.imgSrc)
                    .placeholder(R.drawable.banner)
                    .skipMemoryCache(false)
                    .centerCrop()
                    .crossFade()
                    .into(imageView);
        }
    }
}
