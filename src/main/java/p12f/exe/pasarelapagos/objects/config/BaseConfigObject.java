/*
 * Shared serializable base of the config classes, initialized through ObjectUtils when
 * constructed.
 */
package p12f.exe.pasarelapagos.objects.config;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.util.ObjectUtils;

import java.io.Serializable;

public class BaseConfigObject
  implements Serializable, Initializable { 
							
	 
	/**
	 * Contructor
	 */
	public BaseConfigObject() {
		// This runs before subclass field initializers, and the shown subclasses call it again
		// afterwards.
		ObjectUtils.initialize(this);
	}

}
