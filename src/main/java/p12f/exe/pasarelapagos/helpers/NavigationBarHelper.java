package p12f.exe.pasarelapagos.helpers;

import com.ejie.r01f.xmlproperties.XMLLiterals;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Bean auxiliar para el control de la página de selección de entidades. Por
 * ejemplo a la hora de mostrar la barra de navegación superior de la
 * publicación.
 */
public class NavigationBarHelper {

    private static final String FILE_PROPERTIES = "p12i";

    //Variables para indicar el tipo de barra de proceso
    public static final String ENTRADA_FORMULARIO = "formulario";

    public static final String ENTRADA_APLICACION = "aplicacion";

    //Variables de iniciacion de paso en la barra de proceso 
    public static final String INTRODUCCION_PAGOS = "introducirPagos";

    public static final String ELEGIR_MODO = "elegirModo";

    public static final String ELEGIR_ENTIDAD = "elegirEntidad";

    public static final String CONFIRMACION = "confirmacion";

    /**
     * Método que compone la barra de procesos encima de los formularios
     * 
     * @param tipoBarra
     *                      tipo de entrada que determina la barra a mostrar.
     * @param pantalla
     *                      cadena para indicar en qué paso del proceso se está.
     * @param idioma
     *                      idioma de los literales.
     * @param ruta
     *                      ruta de generación del formulario, útil para la generación
     *                      de rutas relativas a la imagenes.
     * 
     * @return código HTML relativo al formulario
     */
    public static String composeNavigationBar(String tipoBarra, String pantalla, String idioma, String ruta) {
        XMLLiterals literales = new XMLLiterals(FILE_PROPERTIES, idioma);
        // The bar layout is looked up by entry type, and its steps are then read from
        // barraNavegacion/barras/<barra>/paso1, paso2 and so on.
        String barra = XMLProperties.get(FILE_PROPERTIES, "barraNavegacion/tipos/" + tipoBarra);
        // Cargar los parámetros de la primera sección
        String cadHTML = "";
        String texto = "";
        List textos = new ArrayList();
        String paso = null;
        // Step numbers start at 1 and also pick the step images. After the loop, i is one past the
        // last configured step.
        int i = 1;
        cadHTML += "<div class='p12pasos'>\n";
        //Recogemos los nombres de los pasos
        do {
            //Extraemos el paso actual		
            paso = XMLProperties.get(FILE_PROPERTIES, "barraNavegacion/barras/" + barra + "/paso" + i);
            //Extraemos su titulo
            String titulo = literales.get("barraNavegacion/" + paso + "/titulo");
            // Se comprueba si se llega al final de la lista
            if (paso != null) {
                // The loop stops at the first missing pasoN key. Numbering must be contiguous,
                // because steps after a gap are never shown.
                cadHTML += "<div class='p12cajapaso'>";
                //Si es el paso activo
                if (paso.equals(pantalla)) {
                    // Only the step equal to pantalla gets the orange box, the "b" image and the
                    // arrow. All other steps use the grey box and the "a" image.
                    cadHTML += "<div class='p12pasonaranja'>";
                    cadHTML += "<img src='" + ruta + "img/p" + i + "b.gif' alt='paso n\u00bauno, actual, introducir datos'/>";
                    cadHTML += "<font>" + titulo + "</font>";
                    cadHTML += "</div>";
                    cadHTML += "<img src='" + ruta
                            + "img/flecha_narj.jpg'  alt='paso actual, introducción de datos'/>";
                    //Y añadimos el texto
                    texto = literales.get("barraNavegacion/" + paso + "/ayuda");
                } else {
                    cadHTML += "<div class='p12pasogris'>";
                    cadHTML += "<img src='" + ruta + "img/p" + i + "a.gif' alt='paso n\u00bauno, actual, introducir datos'/>";
                    cadHTML += "<font>" + titulo + "</font>";
                    cadHTML += "</div>";
                }
                cadHTML += "</div>\n";

                //Recargamos el contador
                i++;
            }

        }
        while (paso != null);

        // Último paso: pago
        paso = "pago";
        //Extraemos su titulo

        cadHTML += "<div class='p12cajapaso'>";
        // The payment step is always appended and always grey, never active. It reuses the
        // leftover counter, so three configured steps give it image p4a.gif.
        cadHTML += "<div class='p12pasogrisult'>";
        cadHTML += "<img src='" + ruta + "img/p" + i + "a.gif' alt='paso nºcuatro, relación pago entidad'/>";
        cadHTML += "<font>" + literales.get("barraNavegacion/" + paso + "/titulo") + "</font>";
        cadHTML += "</div>";
        cadHTML += "</div>";

        // This closes the p12pasos container opened before the loop.
        cadHTML += "</div>\n";
        cadHTML += "<div class='p12informacion'>";
        cadHTML += "<p>" + texto + "</p>";
        cadHTML += "</div>";

        // Devolvemos la cadena generada
        return cadHTML;
    }

}
