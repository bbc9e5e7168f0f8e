package b7;

import java.io.Serializable;

/** The base of the project's server beans (AssetsBean): a bean can be kept in a Bundle or on disk. */
public class b_2 implements Serializable {
}
