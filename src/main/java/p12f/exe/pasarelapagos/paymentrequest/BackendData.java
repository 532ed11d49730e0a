package p12f.exe.pasarelapagos.paymentrequest;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.io.Serializable;

/**
 * Tupla clave/valor para cada dato solicitado por el backend externo
 *
 */
public class BackendData 
  implements Serializable, Initializable {
/*-------------------------------------------
| S T A T I C   V A R I A B L E S           |
/-------------------------------------------*/  
	// Posibles valores en el tag id
	/* Tipos generales, estos datos son comunes a todos los backends y se deben rellenar con el valor "default" */
	public static final String SIPCA = "SIPCA";
	/**
	 * These values are used as ids, and so as keys in Backend.backendDataMap, so they must match
	 * the ids in the XML exactly. Note that a value may differ from its constant name.
	 */
	public static final String GASTO_GV = "gastoGV";
	public static final String EXENTO_PAGO = "exentoPago";
	public static final String EJERCICIO_CONTABLE = "ejercicioContable";
	public static final String FECHA_OPERACION = "fechaOperacion";
	/* Tipos de SIPCA, estos datos y los que figuran en el siguiente apartado dependen del ConfigID rellenado en la entrada "default" */
	public static final String INFORMAR_SIPCA = "informarSIPCA";
	public static final String MODO_PAGO = "modoPago";
	public static final String NUMERO_REFERENCIA_ANTERIOR = "numeroReferenciaAnterior";
	public static final String NUMERO_REFERENCIA_DEPOSITO = "numeroReferenciaDeposito";
	public static final String EXPEDIENTE_ASOCIADO = "expedienteAsociado";
	public static final String NUMERO_AUTORIZACION_TPV = "numeroAutorizacionTPV";
	/* Tipos de gastos GV (Conceptos de SIPCA no informado) */ 
	public static final String CODIGO_INGRESO = "codigoIngreso";
	/**
	 * The value is "aplicPresupuestaria", not the constant name spelled out. Lookups must use this
	 * value.
	 */
	public static final String APLICACION_PRESUPUESTARIA = "aplicPresupuestaria";
	/* Tipos de gastos CAE (Conceptos de SIPCA no informado) */ 
	public static final String NUMERO_INMOVILIZADO = "numeroInmovilizado";
	public static final String TERRITORIO_IVA = "territorioIVA";
	public static final String CONCEPTO_IVA = "conceptoIVA";
	
	/* Tipos de gastos no informado */ 	
	public static final String CUENTA_DOMICILIACION = "cuentaDomiciliacion";
	public static final String CUENTA_PCP = "cuentaPCP";
	public static final String TIPO_COBRO = "tipoCobro";
	
	/* Tipos de datos de la anulación del pago */
	public static final String MOTIVO = "motivo";
	public static final String CODIGO_ANULACION = "codigoAnulacion";
	
	/* Tipos de datos del documento de cobro REX - Devoluciones de IBE */
	public static final String CODIGO_RECHAZO = "codigoRechazo";
	public static final String MOTIVO_RECHAZO = "motivoRechazo";
	
	/* Tipos de datos del documento de cobro REX - Adeudos directos SEPA (SDD) */
	public static final String DIGITO_CONTROL = "digitoControl";
	public static final String FECHA_LIMITE = "fechaLimitePago";
	
	/* Tipos de datos del documento de cobro REX - Tarjetas de crédito/débito (TCR) */
	public static final String IMPORTE = "importe";
	public static final String CODIGO_APLICACION = "codigoAplicacion";
	
	/* Tipos de datos del documento de cobro REX - Otros medios de cobro (CLR) */
	public static final String ENTIDAD_EMISORA = "entidadEmisora";
	public static final String SUFIJO = "sufijo";
	public static final String NUMERO_REFERENCIA = "numeroReferencia";
	public static final String TIPO_OPERACION = "tipoOperacion";
/*-------------------------------------------
| I N S T A N C E   V A R I A B L E S       |
/-------------------------------------------*/
	/** Identificador del dato pedido por el backend externo */
	public String id;
	/** Valor del dato pedido por el backend externo */
	public String value;

	/**
	 * Used by the XML mapper. It is the only constructor that calls ObjectUtils.initialize.
	 */
	public BackendData() {
		ObjectUtils.initialize(this);
	}
	/**
	 * Sets only id and value and skips ObjectUtils.initialize.
	 */
	public BackendData(String id, String value) {
		this.value = value;
		this.id = id;
	}
	public static BackendData getObject(final String xml) throws XOMarshallerException {
		return (BackendData)XOManager.getObject(XMLProperties.get("p12f","objectMapPath"),xml);
	}
	public String toXML() throws XOMarshallerException {
		return XOManager.getXML(XMLProperties.get("p12f","objectMapPath"),this);
	}
}
