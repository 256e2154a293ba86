package app.ui;

import java.io.Serializable;

/**
 * One entry of a {@link Transaction}'s item list; serializable like the transaction that holds it.
 */
public class Item implements Serializable {
}
