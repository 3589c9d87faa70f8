/*
 * Shows a paged, sortable, searchable product list and lets the user add items to a cart.
 * getProductList builds each request from the search field text, the checked sort button, the
 * selected car and a page number. Its subscriber either replaces the list on page 1 or appends
 * later pages, and tracks totalCount and currentPageNum as it goes. Refresh, sort change and
 * search submit each restart at page 1, while scrolling to the end fetches the next page. Adding
 * to cart reads the stored cart row to get the new quantity, then posts it through modifyCart
 * (whose reply addData writes into the cart store) when logged in, or inserts it locally
 * otherwise. initCount recomputes the cart badge from the cart store on resume and after each
 * local cart change.
 */
package com.prilaza.store.product;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.prilaza.store.R;
import com.prilaza.store.StoreApplication;
import com.prilaza.store.activity.BaseActivity;
import com.prilaza.store.brand.BrandListActivity;
import com.prilaza.store.cart.CartListActivity;
import com.prilaza.store.cart.ProductBuilder;
import com.prilaza.store.data.StoreContract;
import com.prilaza.store.entity.HttpResult;
import com.prilaza.store.entity.ListResult;
import com.prilaza.store.model.Car;
import com.prilaza.store.model.Product;
import com.prilaza.store.model.UpdateProduct;
import com.prilaza.store.model.User;
import com.prilaza.store.procurement.AddProcurementActivity;
import com.prilaza.store.user.PwdLoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import rx.Subscriber;

/**
 * Implements the adapter's listener so row taps and add-to-cart taps arrive here as list
 * positions.
 */
public class ProductListActivity extends BaseActivity implements ProductAdapter.onItemClickListener {

    /**
     * Total number of matching products reported by the last successful reply; it is compared with
     * the loaded list size to decide whether more pages exist.
     */
    int totalCount = 0;

    /**
     * Loaded products in display order. On page 1 the reply's list object replaces this field and
     * is handed to the new adapter, so later pages are appended to that same list and reported to
     * the adapter by range.
     */
    private ArrayList<Product> products = new ArrayList<>();
    /**
     * Next page to request: it is set to 2 when page 1 arrives and raised by one for each
     * non-empty later page.
     */
    private int currentPageNum = 1;

    @BindView(R.id.rb_sale)
    RadioButton rbSale;
    @BindView(R.id.rb_asc)
    RadioButton rbAsc;
    @BindView(R.id.rb_desc)
    RadioButton rbDesc;
    @BindView(R.id.rv_product)
    RecyclerView rv;
    @BindView(R.id.layout_swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rg_type)
    RadioGroup rgType;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.empty)
    View empty;
    @BindView(R.id.search_name)
    SearchView searchName;
    /**
     * Text field inside searchName; its text, not keyword, is what every request sends as the
     * search key.
     */
    SearchView.SearchAutoComplete textView;
    @OnClick(R.id.btn_back)
    void back() {
        onBackPressed();
    }
    @OnClick(R.id.view_cart)
    void viewCart() {
        startActivity(new Intent(this, CartListActivity.class));
    }
    @OnClick(R.id.btn_procurement)
    void add() {
        startActivity(new Intent(this, AddProcurementActivity.class));
    }
    @OnClick(R.id.search_name)
    void touch() {
        searchName.onActionViewExpanded();
    }

    private LinearLayoutManager layoutManager;
    ProductAdapter adapter;

    /**
     * Search text from the starting Intent; it may be null and is only used to prefill the search
     * field.
     */
    String keyword;

    @Override
    protected void initVariables() {
        keyword = getIntent().getStringExtra("keyword");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // ButterKnife.bind must come after setContentView so the bound views exist; every listener
        // below uses them.
        setContentView(R.layout.activity_product_list);
        ButterKnife.bind(this);

        // This runs before the group listener is attached, so checking the sales button here sends
        // no request.
        rbSale.setChecked(true);
        layoutManager = new LinearLayoutManager(this);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorNQ1);
        // Pull-to-refresh clears the list and reloads page 1; the page-1 reply resets
        // currentPageNum itself, so it is not reset here.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                products.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
                getProductList(getCurrentType(), 1, 20);
            }
        });

        // Changing the sort order empties the list, resets paging and fetches the first page in
        // the new order.
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                products.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
                currentPageNum = 1;
                getProductList(getCurrentType(), getCurrentPageNum(), 20);
            }
        });

        // Once scrolling stops with the last row visible, the next page is loaded; for example,
        // with 20 items a last visible position of 19 passes because 19 >= 19.
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    if(lastVisiblePosition >= layoutManager.getItemCount() - 1) {
                        if(isHasNext() && !loading) {
                            getProductList(getCurrentType(), getCurrentPageNum(), 20);
                        }

                    }
                }
            }
        });
        // Stays hidden until a page-1 reply comes back empty.
        empty.setVisibility(View.GONE);

        initCount();

        textView = (SearchView.SearchAutoComplete) searchName.findViewById(R.id.search_src_text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_searchView));
        // Expanding up front keeps the query field open for typing without a first tap.
        searchName.onActionViewExpanded();
        textView.setText(keyword);
        searchName.setQueryHint("请输入商品名称或配件编码");
        // Submitting restarts from page 1 with the current field text; returning false lets the
        // SearchView run its default submit handling.
        searchName.setOnQueryTextListener(new android.support.v7.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                products.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
                getProductList(getCurrentType(), 1, 20);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
    }

    /**
     * Sums num over every cart row (for example, rows with 2 and 3 give a badge of 5) and hides
     * the badge when the sum is 0 or the cart is empty.
     */
    private void initCount() {
        int countAll = 0;
        Cursor cursorAll = getContentResolver().query(StoreContract.CART_ENTRY.CONTENT_URI, null, null, null, null);
        while(cursorAll.moveToNext()) {
            countAll += new ProductBuilder().build(cursorAll).num;
        }
        cursorAll.close();
        if(countAll > 0) {
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText(countAll + "");
        }else {
            tvCount.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initCount();
    }

    private int getCurrentPageNum() {
        return currentPageNum;
    }

    // Maps the checked sort button to the server's sortType: 1 sales, 2 descending, 3 ascending
    private int getCurrentType() {
        int sortType = 1;
        switch (rgType.getCheckedRadioButtonId()) {
            case R.id.rb_sale:
                sortType = 1;
                break;
            case R.id.rb_desc:
                sortType = 2;
                break;
            case R.id.rb_asc:
                sortType = 3;
                break;
        }
        return sortType;
    }

    /**
     * More pages exist while the server's total exceeds the loaded count, for example 45 against
     * 40; before any reply it is false because totalCount starts at 0.
     */
    private boolean isHasNext() {
        return totalCount > products.size();
    }

    @Override
    protected void loadData() {
        getProductList(getCurrentType(), 1, 20);
    }

    /**
     * Holds the most recent request's subscriber; list requests and cart requests both assign it.
     */
    Subscriber subscriber;
    /** True while a list request is on its way, so stopping at the end again asks for nothing. */
    private boolean loading;

    /**
     * Callers pass 1 to rebuild the list from scratch, or currentPageNum to append the next page,
     * because onNext branches on pageNum.
     */
    private void getProductList(int sortType, int pageNum, int pageSize) {
        subscriber = new Subscriber<HttpResult<ListResult<Product>>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Clearing the flag on failure lets a later scroll to the end retry.
                loading = false;
                swipeRefreshLayout.setRefreshing(false);
                showCenterToast(R.string.network_error);
            }

            @Override
            public void onNext(HttpResult<ListResult<Product>> listResultHttpResult) {
                loading = false;
                if (listResultHttpResult.status == 0) {
                    // Page 1 replaces the list and builds a new adapter around it, so items from
                    // an earlier search or sort are dropped.
                    if(pageNum == 1) {
                        products = listResultHttpResult.data.items;
                        adapter = new ProductAdapter(ProductListActivity.this, products);
                        adapter.setListener(ProductListActivity.this);
                        rv.setLayoutManager(layoutManager);
                        rv.setAdapter(adapter);

                        swipeRefreshLayout.setRefreshing(false);

                        totalCount = listResultHttpResult.data.totalCount;
                        currentPageNum = 1;
                        // Leaves currentPageNum at 2, the next page to ask for.
                        currentPageNum++;
                        if(products.size() == 0) {
                            empty.setVisibility(View.VISIBLE);
                        }else {
                            empty.setVisibility(View.GONE);
                        }
                    }else {
                        // Appends a later page and notifies only the new range; for example, 20
                        // loaded plus 20 new inserts positions 20 to 39. An empty page leaves
                        // totalCount and currentPageNum unchanged.
                        int preCount = products.size();
                        ArrayList<Product> nextProducts = listResultHttpResult.data.items;
                        if(nextProducts.size() > 0){
                            products.addAll(nextProducts);
                            adapter.notifyItemRangeInserted(preCount, nextProducts.size());
                            totalCount = listResultHttpResult.data.totalCount;
                            currentPageNum++;
                        }

                    }
                } else if(listResultHttpResult.status == 3) {
                    // Status 3 signs the user out: it removes the stored account, clears the
                    // in-memory user and all cart rows, then opens the password login screen and
                    // closes this one.
                    User.removeAccount(ProductListActivity.this);
                    StoreApplication.user = null;
                    getContentResolver().delete(StoreContract.CART_ENTRY.CONTENT_URI, null, null);
                    startActivity(new Intent(ProductListActivity.this, PwdLoginActivity.class));
                    finish();
                } else {
                    // Any other status shows the server's message.
                    showCenterToast(listResultHttpResult.msg);
                }
            }
        };
        Map<String, String> options = new HashMap<>();
        // The key is read from the field on every call, so paging and sorting keep the current
        // search.
        options.put("key", textView.getText().toString());
        // A selected car limits results to its id. With no car selected, the brand list is opened,
        // and the request below is still sent without a carId.
        if(Car.isSelected()) {
            options.put("carId", String.valueOf(StoreApplication.car.id));
        }else {
            startActivity(new Intent(this, BrandListActivity.class));
        }

        options.put("sortType", String.valueOf(sortType));
        options.put("pageNum", String.valueOf(pageNum));
        options.put("pageSize", String.valueOf(pageSize));
        // Set only once the map is built; onNext and onError are the places that clear it.
        loading = true;
        StoreApplication.getStoreClient().getProductList(subscriber, options);
    }

    @Override
    public void itemClick(int position) {
        // Opens the detail screen with the tapped product and a marker saying it came from this
        // list.
        startActivity(new Intent(this, ProductDetailActivity.class)
                .putExtra("product", products.get(position))
                .putExtra("type", ProductDetailActivity.FROM_PRODUCT_LIST)
        );
    }

    @Override
    public void addToCart(int position) {
        Product product = products.get(position);
        Cursor cursor = getContentResolver().query(StoreContract.CART_ENTRY.CONTENT_URI, null, "product_id = ?", new String[] { String.valueOf(product.id) }, null);
        // The new quantity is the stored quantity plus one (for example, 2 becomes 3); with no
        // stored row it starts at 1.
        while (cursor.moveToNext()) {
            product.num = new ProductBuilder().build(cursor).num + 1;
        }
        if(cursor.getCount() == 0) {
            product.num = 1;
        }
        cursor.close();
        // A productId of 0 falls back to id, so both the server update and the local row carry a
        // product id.
        if(product.productId == 0) {
            product.productId = product.id;
        }

        // Logged-in users send a JSON array holding only this item's new quantity; guests write
        // the row straight into the cart store and refresh the badge.
        if(User.isLogin()) {
            UpdateProduct updateProduct = new UpdateProduct(product.productId, product.num);
            Gson gson = new Gson();
            ArrayList<UpdateProduct> updateProducts = new ArrayList<>();
            updateProducts.add(updateProduct);
            modifyCart(gson.toJson(updateProducts), product.productId);
        }else {
            getContentResolver().insert(StoreContract.CART_ENTRY.CONTENT_URI, new ProductBuilder().deconstruct(product));
            initCount();
        }

    }

    /**
     * Posts the cart change with the user's access token, so StoreApplication.user must be set; on
     * success the returned cart items are written to the cart store and the badge is recounted.
     */
    private void modifyCart(String carts, int productId) {
        subscriber = new Subscriber<HttpResult<ArrayList<Product>>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(HttpResult<ArrayList<Product>> arrayListHttpResult) {
                if (arrayListHttpResult.status == 0) {
                    addData(arrayListHttpResult.data, productId);
                    initCount();
                } else if(arrayListHttpResult.status == 3) {
                    User.removeAccount(ProductListActivity.this);
                    StoreApplication.user = null;
                    getContentResolver().delete(StoreContract.CART_ENTRY.CONTENT_URI, null, null);
                    startActivity(new Intent(ProductListActivity.this, PwdLoginActivity.class));
                    finish();
                } else {
                    showCenterToast(arrayListHttpResult.msg);
                }
            }
        };
        Map<String, String> options = new HashMap<>();
        options.put("token", StoreApplication.user.accessToken);
        options.put("carts", carts);
        StoreApplication.getStoreClient().modifyCart(subscriber, options);
    }

    /**
     * Writes every cart item from the server reply into the cart store in one bulkInsert; the
     * products parameter shadows the field, so the displayed list is untouched.
     */
    private void addData(ArrayList<Product> products, int productId) {
        Vector<ContentValues> cvVector = new Vector<>(products.size());

        for (int i = 0; i < products.size(); i++) {
            Product product = products.get(i);
            // Each returned item keeps its own stored row's isChecked and isEdited.
            Cursor cursor = getContentResolver().query(StoreContract.CART_ENTRY.CONTENT_URI, null, "product_id = ?", new String[] { String.valueOf(product.productId) }, null);
            if (cursor.moveToNext()) {
                Product tempProduct = new ProductBuilder().build(cursor);
                product.isChecked = tempProduct.isChecked;
                product.isEdited = tempProduct.isEdited;
                cvVector.add(new ProductBuilder().deconstruct(product));
            } else {
                cvVector.add(new ProductBuilder().deconstruct(product));
            }
            cursor.close();
        }

        // Skips the insert when the reply held no items; the badge is still recounted.
        if (cvVector.size() > 0) {
            ContentValues[] cvArray = new ContentValues[cvVector.size()];
            cvVector.toArray(cvArray);
            getContentResolver().bulkInsert(StoreContract.CART_ENTRY.CONTENT_URI, cvArray);
        }
        initCount();
    }
}
