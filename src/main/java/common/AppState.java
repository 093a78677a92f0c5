/*
 * One shared mutable holder; outTradeNo stays null until a caller assigns it.
 */
package common;

/**
 * State shared by the sponsor screen and the payment result: the order being paid.
 */
public class AppState {
    public static final AppState instance = new AppState();

    public String outTradeNo;
}
