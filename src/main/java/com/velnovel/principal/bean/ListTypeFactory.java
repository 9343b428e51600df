/*
 * Maps student-statistics items to layouts and holders. The view type of each item is its own
 * layout id. onCreateViewHolder tells the two kinds apart by that id, and each holder fills its
 * row from its item.
 */
package com.velnovel.principal.bean;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnovel.principal.R;
import com.velnovel.principal.interfaces.BetterViewHolder;
import com.velnovel.principal.interfaces.TypeFactory;

/**
 * 学员统计的布局工厂：类型即布局id
 */
public class ListTypeFactory implements TypeFactory {

    @Override
    public int type(Category category) {
        // The layout id doubles as the view type, and StudentMainAdapter inflates it directly.
        return R.layout.item_category;
    }

    @Override
    public int type(ProductList productList) {
        return R.layout.item_product_list;
    }

    @Override
    public BetterViewHolder onCreateViewHolder(View view, int viewType) {
        // Any view type other than the category layout gets a product-list holder.
        if (viewType == R.layout.item_category) {
            return new CategoryViewHolder(view);
        }
        return new ProductListViewHolder(view);
    }

    static class CategoryViewHolder extends BetterViewHolder<Category> {
        TextView tvCategory;

        CategoryViewHolder(View itemView) {
            super(itemView);
            tvCategory = (TextView) itemView.findViewById(R.id.tv_category);
        }

        @Override
        public void bindItem(Category category) {
            tvCategory.setText(category.title);
        }
    }

    static class ProductListViewHolder extends BetterViewHolder<ProductList> {
        LinearLayout llProducts;

        ProductListViewHolder(View itemView) {
            super(itemView);
            llProducts = (LinearLayout) itemView.findViewById(R.id.ll_products);
        }

        @Override
        public void bindItem(ProductList productList) {
            // Holders are recycled, so the rows from the previous binding are removed first, or
            // products would pile up.
            llProducts.removeAllViews();
            for (Product product : productList.products) {
                // One child row is inflated for each product, with llProducts as the parent for
                // its layout params but not yet attached. addView attaches it after it is filled.
                View item = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_product, llProducts, false);
                ((ImageView) item.findViewById(R.id.img_product)).setImageResource(product.pic);
                ((TextView) item.findViewById(R.id.tv_product_title)).setText(product.title);
                ((TextView) item.findViewById(R.id.tv_product_num)).setText(product.peopleNum);
                llProducts.addView(item);
            }
        }
    }
}
