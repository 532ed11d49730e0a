package p12f.exe.pasarelapagos.v1.objects.config;

import java.io.Serializable;

/**
 * Color de la presentación de una instancia de la pasarela (ConfigInstanciaPasarela.colores).
 */
public class Color
     implements Serializable {

    // Código del color, p.ej. #FFFFFF
    public String code;
}
