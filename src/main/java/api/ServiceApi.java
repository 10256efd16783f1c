/*
 * Declares the HTTP endpoints the app reaches through RestAdapter.createService. Each method posts
 * its request model as a Gson-serialized JSON body to a path relative to the base URL. It returns
 * a Call typed to the response model, and sends only when executed or enqueued. The endpoints
 * cover login, employee details, OTP generation and verification, location lookups, address
 * submission, geo details, attendance submission, logout and device log saving.
 */
package api;

import app.model.PresentAddressRequest;
import app.model.StatusMessageResponse;
import app.model.MandalRequest;
import app.model.LocationListResponse;
import app.model.EmployeeDetailsResponse;
import app.model.AttendanceRequest;
import app.model.SecretariatImageRequest;
import app.model.StatusSessionUrlResponse;
import app.model.LoginRequest;
import app.model.GpListResponse;
import app.model.OperationResult;
import app.model.OtpRequest;
import app.model.ResultStatus;
import app.model.DeviceInfo;
import app.model.DistanceResponse;
import app.model.AttendanceMarkRequest;
import app.model.ResultUrlResponse;
import app.model.SessionRequest;

import retrofit2.http.Body;
import retrofit2.http.POST;

import retrofit2.Call;

public interface ServiceApi {

    @POST("LoginDetails")
    Call<GpListResponse> loginDetails(@Body LoginRequest loginRequest);

    @POST("EmployeeDetailsNew_N")
    Call<EmployeeDetailsResponse> employeeDetails(@Body AttendanceRequest attendanceRequest);

    /**
     * Generation and verification share OtpRequest and ResultStatus, so one request model carries
     * the fields for both steps.
     */
    @POST("OTPGeneration_New")
    Call<ResultStatus> otpGeneration(@Body OtpRequest otpRequest);

    @POST("OTPVerification_New")
    Call<ResultStatus> otpVerification(@Body OtpRequest otpRequest);

    /**
     * District, mandal and secretariat lookups all take a MandalRequest and return a
     * LocationListResponse, differing only in the path posted to.
     */
    @POST("GetDistrict")
    Call<LocationListResponse> getDistrict(@Body MandalRequest mandalRequest);

    @POST("GetMandal")
    Call<LocationListResponse> getMandal(@Body MandalRequest mandalRequest);

    @POST("GetSecretariates ")
    Call<LocationListResponse> getSecretariates(@Body MandalRequest mandalRequest);

    @POST("SubmitUserAddress")
    Call<StatusMessageResponse> submitUserAddress(@Body PresentAddressRequest addressRequest);

    @POST("GeoDetails")
    Call<StatusSessionUrlResponse> getGeoDetails(@Body SecretariatImageRequest secretariatImageRequest);

    /**
     * Attendance submission takes an AttendanceMarkRequest, unlike employeeDetails, which reads
     * with an AttendanceRequest.
     */
    @POST("SubmitDetailsNew_N")
    Call<ResultUrlResponse> submitDetails(@Body AttendanceMarkRequest attendanceMarkRequest);

    @POST("Logout")
    Call<OperationResult> logout(@Body SessionRequest sessionRequest);

    /**
     * The device info posted here comes back as a DistanceResponse.
     */
    @POST("SaveLog")
    Call<DistanceResponse> saveLog(@Body DeviceInfo info);

}
