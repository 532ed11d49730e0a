/*
 * Checks the HTML of the navigation bar: step order, the orange highlight on the current step,
 * image paths built from the context path, the language of the labels and the trailing help
 * paragraph. The form entry shows a first step that the application entry leaves out.
 */
package p12f.exe.pasarelapagos.helpers;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** J18: the navigation bar. */
class NavigationBarHelperTest {

    @Test
    void formBarShowsItsStepsInOrderWithTheCurrentOneOrange() {
        // Arguments: entry type, current step, language and the context path put in front of every
        // image URL.
        String html = NavigationBarHelper.composeNavigationBar(NavigationBarHelper.ENTRADA_FORMULARIO,
                                                               NavigationBarHelper.ELEGIR_MODO, "es", "/p12/");
        int a = html.indexOf("Introducir pagos"), b = html.indexOf("Elegir modo de pago"),
            c = html.indexOf("Elegir entidad"), d = html.indexOf("Confirmación"), e = html.indexOf("Pago</font>");
        // Each missing label gives -1 from indexOf and breaks the chain; a > 0 also requires text
        // before the first label.
        assertTrue(a > 0 && a < b && b < c && c < d && d < e, html);
        // The current step uses the "b" image and the orange class, while other steps use the "a"
        // image.
        assertTrue(html.contains("<div class='p12pasonaranja'><img src='/p12/img/p2b.gif'"));
        assertTrue(html.contains("<img src='/p12/img/p1a.gif'"));
        assertTrue(html.contains("<div class='p12pasogrisult'><img src='/p12/img/p5a.gif'"));
        // The bar ends with a paragraph that holds the current step's help text.
        assertTrue(html.endsWith("<p>Elija cómo desea pagar.</p></div>"));
    }

    @Test
    void applicationBarInBasqueAndAnUnknownStepLeaveNoneOrange() {
        String html = NavigationBarHelper.composeNavigationBar(NavigationBarHelper.ENTRADA_APLICACION,
                                                               NavigationBarHelper.CONFIRMACION, "eu", "");
        // With an empty context path the image URLs become relative "img/" paths.
        assertTrue(html.contains("<img src='img/p3b.gif'"));
        // The alt text stays in Spanish even when only the label is in Basque.
        assertTrue(html.contains("img/p4a.gif' alt='paso nºcuatro, relación pago entidad'/><font>Ordainketa</font>"));
        assertFalse(html.contains("Ordainketak sartu"));
        String unknown = NavigationBarHelper.composeNavigationBar(NavigationBarHelper.ENTRADA_APLICACION, "otro", "es", "");
        assertFalse(unknown.contains("p12pasonaranja"));
        // An unknown step highlights nothing and leaves the help paragraph empty.
        assertTrue(unknown.endsWith("<p></p></div>"));
    }
}
