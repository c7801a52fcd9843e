/*
 * Fixed list of the ten recommend colors, resolved from color resources once when the list is
 * built. The order follows the resource numbers 1 to 10. RecommendDao builds the list in a static
 * field and picks entries by random index.
 */
package app.database;

import app.core.util.ResourceUtils;

import com.campus.base.R;

import java.util.ArrayList;

final class RandomColors extends ArrayList<Integer> {

    RandomColors() {
        add(ResourceUtils.getColor(R.color.recommend_random_colors_1));
        add(ResourceUtils.getColor(R.color.recommend_random_colors_2));
        add(ResourceUtils.getColor(R.color.recommend_random_colors_3));
        add(ResourceUtils.getColor(R.color.recommend_random_colors_4));
        add(ResourceUtils.getColor(R.color.recommend_random_colors_5));
        add(ResourceUtils.getColor(R.color.recommend_random_colors_6));
        add(ResourceUtils.getColor(R.color.recommend_random_colors_7));
        add(ResourceUtils.getColor(R.color.recommend_random_colors_8));
        add(ResourceUtils.getColor(R.color.recommend_random_colors_9));
        add(ResourceUtils.getColor(R.color.recommend_random_colors_10));
    }
}
