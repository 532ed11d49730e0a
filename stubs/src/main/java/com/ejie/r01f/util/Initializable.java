// Stand-in for the R01F framework interface com.ejie.r01f.util.Initializable (not served by any
// registry): a marker for beans whose null fields ObjectUtils.initialize may fill.
package com.ejie.r01f.util;

public interface Initializable {
}
