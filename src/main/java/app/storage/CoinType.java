package app.storage;

/**
 * Which reward a finished rewarded video pays: doubled level coins or the plain coin gift.
 */
public enum CoinType {
    doubleCoin,
    normalCoin;
}
