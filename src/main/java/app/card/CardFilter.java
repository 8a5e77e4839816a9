package app.card;

import com.pelsaria.mfc.mfi.Card;

import java.util.List;

/**
 * 操作対象カードを選択するインターフェースです。
 */
public interface CardFilter {

    /**
     * 操作対象カードの選択を行います。
     *
     * @param allCards 候補となるカードのリスト
     * @return 選択したカード
     */
    Card select(List allCards);

}
