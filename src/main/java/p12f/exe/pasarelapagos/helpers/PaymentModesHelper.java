/*
 * Finds the payment modes for a payment request by trying three configuration levels in turn: the
 * payment type, then the administration, then the instance. A level is used only when it gives a
 * non-empty map; otherwise the next one is loaded. The payment type is picked by the admin, type
 * and format attributes taken from the request, and the administration by the issuer code. Each
 * private loader makes its own ConfigAPI and returns the paymentModes field of the loaded
 * configuration.
 */
package p12f.exe.pasarelapagos.helpers;

import com.ejie.r01f.log.R01FLog;

import java.util.Map;

import p12f.exe.pasarelapagos.exceptions.ConfigLoadException;
import p12f.exe.pasarelapagos.objects.config.AdminConfig;
import p12f.exe.pasarelapagos.objects.config.InstanceConfig;
import p12f.exe.pasarelapagos.objects.config.PaymentTypeConfig;
import p12f.exe.pasarelapagos.paymentrequest.PeticionPago;
import p12f.exe.pasarelapagos.services.config.ConfigAPI;
import p12f.exe.pasarelapagos.utils.exceptions.PaymentDataHelpperException;

public class PaymentModesHelper {

    public static Map obtainPaymentModes(PeticionPago peticionPago, String instanceOid) throws ConfigLoadException {

        try
        {

            // The issuer code selects the administration level.
            String oidAdmin = peticionPago.emisor.codigo;

            // The fully qualified name selects the utils PaymentDataHelper, not the helpers class
            // of the same name. Its PaymentDataHelpperException is caught below.
            Map /*<String,String>*/ atributosPeticion = p12f.exe.pasarelapagos.utils.PaymentDataHelper.getPaymentTypeConfigAttributes(peticionPago);
            String emisor = (String)atributosPeticion.get("PAYMENTTYPE_ADMIN");
            String type = (String)atributosPeticion.get("PAYMENTTYPE_TYPE");
            String format = (String)atributosPeticion.get("PAYMENTTYPE_FORMAT");

            Map paymentModes = null;
             
            //Recoger los modos de pago de la configuración del tipo de pago
            R01FLog.to("p12i.config").info("Recoger los modos de pago de la configuracion del tipo de pago.");
            paymentModes = getFromPaymentType(emisor,type,format);
    
            // A null map and an empty map both count as "no modes". Example: if the type map is
            // empty and the admin map has entries, the admin map is returned and the instance is
            // never loaded.
            if (paymentModes == null || paymentModes.size()==0) {
     
                //Recoger los modos de pago de la configuración de la administración
                R01FLog.to("p12i.config").info("Recoger los modos de pago de la configuracion de la administracion.");
                paymentModes = getFromAdmin(oidAdmin);
                         
                if (paymentModes == null || paymentModes.size()==0) {
                    //Recoger los modos de pago de la configuración de la instancia
                    R01FLog.to("p12i.config").info("Recoger los modos de pago de la configuracion del la instancia.");
                    paymentModes = getFromInstance(instanceOid);
                }
            }
            
            // This can still be null or empty if the instance level defines no modes either.
            return paymentModes;
        }
        catch (PaymentDataHelpperException ex)
        {
            // Only failures while reading the request attributes are translated here. A
            // ConfigLoadException thrown by a loader passes through unchanged.
            throw new ConfigLoadException();
        }

    }
    
    
    private static Map getFromPaymentType(String emisor,String type,String format) throws ConfigLoadException
    {
        ConfigAPI configAPI = new ConfigAPI();
        PaymentTypeConfig paymentTypeConfig = configAPI.loadPaymentTypeConfig(emisor,type,format);
        return paymentTypeConfig.paymentModes;    
    }
        
    private static Map getFromAdmin(String oid) throws ConfigLoadException
    {
        ConfigAPI configAPI = new ConfigAPI();
        AdminConfig adminConfig = configAPI.loadAdminConfig(oid);
        return adminConfig.paymentModes;
    }
    
    private static Map getFromInstance(String oid) throws ConfigLoadException
    {
        ConfigAPI configAPI = new ConfigAPI();
        InstanceConfig instanceConfig = configAPI.loadInstanceConfig(oid);
        return instanceConfig.paymentModes;
    }
    
}
