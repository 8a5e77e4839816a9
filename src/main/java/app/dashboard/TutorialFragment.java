/*
 * Renders one page of a tutorial: newInstance stores a zero-based count in the arguments, and
 * onCreateView inflates the page and binds it. The page number, count plus one, is spliced between
 * a prefix and a suffix to form resource names, which getIdentifier resolves at runtime to two
 * images and a description string in this package.
 */
package app.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixvano.dcard.R;

import app.seedsource.StringTable;
import app.textfiller.StringDecoder;

public class TutorialFragment extends Fragment {

    private View rootView;

    static public TutorialFragment newInstance(int count) {
        TutorialFragment fragment = new TutorialFragment();
        final Bundle args = new Bundle();
        int seed = StringDecoder.seed();
        // The key is built here by StringDecoder but read back in bindTutorialContent by
        // StringTable; both must yield the same text, since Bundle.getInt returns 0 for a missing
        // key and every page would then show page 1.
        args.putInt(StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringTable.decode(121, ""), 184), count);
        fragment.setArguments(args);
        return fragment;
    }

    private void bindTutorialContent() {
        int seed;
        // getArguments is not null-checked, so the fragment must be created through newInstance;
        // count 0 gives section_number 1, count 2 gives 3.
        final int section_number = getArguments().getInt(StringTable.decode(77, (seed = StringTable.seed()) * 3 % seed == 0 ? "" : StringDecoder.decode("", 107))) + 1;

        // ImageView の取得
        ImageView popImageView = rootView.findViewById(R.id.tutorial_pop_img);
        ImageView baseImageView = rootView.findViewById(R.id.tutorial_base_img);
        //画像の設定
        final String pkgName = getActivity().getPackageName();

        // リソースIDの取得
        var baseDrawable = getResources().getIdentifier(
                StringTable.decode(-72, (seed = StringTable.seed()) * 4 % seed != 0 ? StringDecoder.decode("", 73) : "") + section_number + StringTable.decode(3, (seed = StringTable.seed()) * 2 % seed == 0 ? "" : StringDecoder.decode("", 96)),
                StringTable.decode(24, (seed = StringTable.seed()) * 4 % seed != 0 ? StringTable.decode(37, "") : ""),
                pkgName);

        // Like the base image lookup above, getIdentifier returns 0 when no resource of that name
        // and type exists, so a count beyond the last page resolves to 0 rather than failing here.
        var popDrawable = getResources().getIdentifier(
                StringTable.decode(217, (seed = StringTable.seed()) * 3 % seed == 0 ? "" : StringTable.decode(119, "")) + section_number + StringTable.decode(53, (seed = StringTable.seed()) * 3 % seed != 0 ? StringDecoder.decode("", 99) : ""),
                StringTable.decode(111, (seed = StringTable.seed()) * 5 % seed == 0 ? "" : StringTable.decode(122, "")),
                pkgName);

        // 画像の設定
        baseImageView.setImageResource(baseDrawable);
        popImageView.setImageResource(popDrawable);

        //説明
        TextView tutorialDescription = (TextView) rootView.findViewById(R.id.tutorial_description);
        // A 0 identifier here makes TextView.setText(int) throw Resources.NotFoundException, so
        // each page number needs its description string.
        tutorialDescription.setText(getResources().getIdentifier(StringTable.decode(23, (seed = StringTable.seed()) * 4 % seed != 0 ? StringTable.decode(6, "") : "") + section_number + StringTable.decode(2021, (seed = StringTable.seed()) * 3 % seed != 0 ? StringDecoder.decode("", 121) : ""), StringTable.decode(-17, (seed = StringTable.seed()) * 4 % seed != 0 ? StringDecoder.decode("", 9) : ""), pkgName));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tutorial_base, container, false);
        // rootView must be assigned before binding, since bindTutorialContent looks up every view
        // through it.
        bindTutorialContent();
        return rootView;
    }
}
